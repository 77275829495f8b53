package net;

/** Stand-in for OkHttp's connection-pool clock/config argument. Library code in app.ui.helpers.CallbackAdapter; no public class fits and no job reaches it. */
public class ConnectionConfig {
}
