package app.model.signal;

/**
 * Stand-in for Crashlytics' abstract CrashlyticsReport.Session.Event.Application.Execution.Signal (not
 * served), the AutoValue base of app.model.signal.Signal. Library code; no job
 * reaches it.
 */
public abstract class AbstractSignal {
}
