/*
 * Decides the first screen at startup. onCreate quits unless the activity is the task root,
 * detects and stores the device type once, and initializes the application. It then either
 * requests storage write permission or calls initSettings, and the permission result also leads to
 * initSettings. initSettings sets a default language and player type, saves the parsed languages
 * asset, and reloads the labels. It then passes stored app info to onAppInfoLoaded or goes to
 * openDefaultPlaylist. onAppInfoLoaded gates on the expiry date, and onPlaylistVerified ends the
 * screen by starting MainActivity or PlaylistActivity.
 */
package iptv.smarters.player.pages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.helpers.CallbackAdapter;

import com.google.gson.Gson;

import app.ui.ConfirmDialogFragment;

import iptv.smarters.player.R;
import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.models.AppInfoModel;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.LanguageModel;
import iptv.smarters.player.pages.playlist.PlaylistActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import pl.droidsonroids.gif.GifImageView;

import util.PlayerUtils;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {

    /**
     * Parsed from languages.json in initSettings and also saved as JSON under language_model.
     */
    public List<LanguageModel> languages = new ArrayList<>();
    public GifImageView loaderView;
    /**
     * Position in appInfo's result list from AppHelper.getPlaylistIndex; openDefaultPlaylist opens
     * the entry at that position.
     */
    public int urlIndex = 0;

    @Override
    public final void onPlaylistVerified(boolean showDialog) {
        hideLoader();
        // true means the playlist works: the time is saved in epoch seconds as last_playlist_date
        // and MainActivity starts with NEW_TASK and CLEAR_TOP. false shows the not-working toast
        // and opens the picker, and either way the splash finishes.
        if (showDialog) {
            long now = System.currentTimeMillis() / 1000;
            SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
            editor.putLong("last_playlist_date", now);
            editor.apply();
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            loaderView.setVisibility(View.GONE);
            Toast.makeText(this, strings.getPlaylist_is_not_working(), Toast.LENGTH_SHORT).show();
            startActivity(new Intent(SplashActivity.this, PlaylistActivity.class));
        }
        finish();
    }

    @Override
    public final void onRequestBodyReady(DataRequestBody body) {

    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void showLoader() {
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoader() {
        loaderView.setVisibility(View.GONE);
    }

    public final void initSettings() {
        // Only a start with no stored language takes the device locale's code, such as "en"; later
        // starts keep the stored choice.
        if (prefs.getLanguage() == null) {
            String langStr = Locale.getDefault().getLanguage();
            prefs.setLanguage(langStr);
        }
        // 0 means no player type is stored yet. TV devices default to 21 and others to 12, and an
        // Amazon device then overrides either choice with 25.
        if (prefs.getPlayerType() == 0) {
            if (AppHelper.isTvDevice(SplashActivity.this)) {
                prefs.setPlayerType(21);
            } else {
                prefs.setPlayerType(12);
            }
            if (PlayerUtils.isAmazon()) {
                prefs.setPlayerType(25);
            }
        }

        MyApp.prepare();
        ((MyApp) getApplicationContext()).initialize();
        try {
            Gson gson = new Gson();
            languages = new ArrayList<>();
            String json;
            try {
                InputStream is = getAssets().open("languages.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException ex) {
                ex.printStackTrace();
                json = "";
            }
            languages = gson.fromJson(json, (new LanguageListToken()).getType());
            SharedPreferences.Editor editor = ((SharedPreferences) prefs.preferences).edit();
            editor.putString("language_model", prefs.gson.toJson(languages));
            editor.apply();
        } catch (Exception ex) {
        }
        // The labels read in onCreate predate the stored languages on a first start.
        strings = AppHelper.getWordModels(this);
        // The app info that a passed licence check saved goes through the expiry gate; without
        // one, the playlist picker opens.
        if (((SharedPreferences) prefs.preferences).contains("app_info")) {
            onAppInfoLoaded(appInfo);
        } else {
            openDefaultPlaylist();
        }
    }


    @Override
    public final void openDefaultPlaylist() {
        // The stored playlist opens directly only when app info has at least one result and the
        // device is Amazon, has full access, or has a first result whose id is not "0". Any
        // exception, such as urlIndex falling past the end of the list, drops to the playlist
        // picker.
        urlIndex = AppHelper.getPlaylistIndex(this);
        try {
            if (appInfo != null && appInfo.getResult() != null && !appInfo.getResult().isEmpty() && (PlayerUtils.isAmazon() || PlayerUtils.hasFullAccess(appInfo) || !appInfo.getResult().get(0).getId().equalsIgnoreCase("0"))) {
                // This path returns without finishing the splash, unlike the picker fallback
                // below.
                openPlaylist(appInfo.getResult().get(urlIndex));
                return;
            }
        } catch (Exception ignored) {
        }
        startActivity(new Intent(SplashActivity.this, PlaylistActivity.class));
        finish();
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // While the loader is visible, Back abandons loading and opens the playlist picker
                // instead of asking to exit.
                if (loaderView.getVisibility() == View.VISIBLE) {
                    exitRequested = true;
                    startActivity(new Intent(SplashActivity.this, PlaylistActivity.class));
                    finish();
                    return true;
                } else {
                    exitRequested = true;
                    final FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    // A Back press while a dialog tagged fragment_exit exists removes that dialog
                    // instead of stacking a second one.
                    Fragment prev = fm.findFragmentByTag("fragment_exit");
                    if (prev != null) {
                        transaction.remove(prev).addToBackStack(null).commit();
                    } else {
                        ConfirmDialogFragment edf = ConfirmDialogFragment.newInstance(strings.getExit(), strings.getExit_description(), strings.getStr_yes(), strings.getNo());
                        // A CallbackAdapter with code 12 routes the dialog's answers back to this
                        // activity.
                        edf.listener = new CallbackAdapter(12, this);
                        edf.show(fm, "fragment_exit");
                    }
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch into a task this activity does not root closes at once, so the startup steps
        // below are skipped.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        PlayerUtils.init(this);
        loaderView = findViewById(R.id.image_loader);
        TextView txtResolution = findViewById(R.id.txt_resolution);
        txtResolution.setText("");


        String deviceType = prefs.getDeviceType();

        // Device type is detected only when none is stored yet; later starts reuse the saved
        // value.
        if (deviceType == null) {
            UiModeManager uiModeManager = (UiModeManager) getSystemService(Context.UI_MODE_SERVICE);
            boolean hasHdmi = true;
            // A television UI mode counts as TV right away. Otherwise the HDMI state, the presence
            // of a camera app and hardware features decide.
            if (uiModeManager == null || uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
                hasHdmi = false;
                // The HDMI switch state is read from one of two sysfs paths. A positive integer
                // sets hasHdmi, and any read failure leaves it false.
                File file = new File("/sys/devices/virtual/switch/hdmi/state");
                if (!file.exists()) {
                    file = new File("/sys/class/switch/hdmi/state");
                }
                try {
                    Scanner scanner = new Scanner(file);
                    int state = scanner.nextInt();
                    scanner.close();
                    if (state > 0) {
                        hasHdmi = true;
                    }
                } catch (Exception ignored) {
                }
                boolean hasCamera = false;
                // Amazon devices skip the camera query, so hasCamera stays false and the
                // expression below always yields TV-class for them.
                if (!PlayerUtils.isAmazon()) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (getPackageManager().queryIntentActivities(captureIntent, 0).size() > 0) {
                        hasCamera = true;
                    }
                }

                // && binds tighter than ||, so a device is TV-class if HDMI was reported, or no
                // camera app exists, or it has USB host, Ethernet and no touchscreen together.
                // Example: a phone with a camera app, no HDMI state and a touchscreen ends up as
                // mobile.
                hasHdmi = hasHdmi || !hasCamera ||
                        getPackageManager().hasSystemFeature(PackageManager.FEATURE_USB_HOST) &&
                                getPackageManager().hasSystemFeature(PackageManager.FEATURE_ETHERNET) &&
                                getResources().getConfiguration().touchscreen == Configuration.TOUCHSCREEN_NOTOUCH;
            }
            if (hasHdmi) {
                if (PlayerUtils.isAmazon()) {
                    prefs.setDeviceType("amazon");
                } else {
                    prefs.setDeviceType("tv");
                }
            } else {
                prefs.setDeviceType("mobile");
            }
        }

        MyApp.prepare();
        ((MyApp) getApplicationContext()).initialize();
        List<String> deniedPermissions = new ArrayList<>();
        List<String> permissions2Request = new ArrayList<>();
        boolean gotPermission = true;

        if (ContextCompat.checkSelfPermission(SplashActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions2Request.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                gotPermission = false;
        }
        if (!gotPermission)
            deniedPermissions.add("READ / WRITE SD CARD");

        // initSettings runs once on either path: here when nothing needs asking, or otherwise from
        // the permission result.
        if (!permissions2Request.isEmpty()) {
            requestPermissions(permissions2Request.toArray(new String[0]), 124);
        } else {
            initSettings();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Startup continues whether or not the permission was granted; grantResults is not
        // inspected.
        initSettings();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onAppInfoLoaded(AppInfoModel playlist) {
        strings = AppHelper.getWordModels(this);

        retryCount = 0;
        // A missing or unparsable expiry date leaves expiry at 0, which reaches the expired branch
        // unless the playlist has full access.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long expiry = 0L;
        try {
            expiry = dateFormat.parse(playlist.getExpiredDate()).getTime();
        } catch (Exception ignored) {
        }
        long diff = expiry - new Date().getTime();
        long week = 604800000L; //86400000 * 7
        // Seven or more days left, or full access, proceeds to the playlist; with an empty result
        // list the no-playlist message shows instead.
        if (diff >= week || PlayerUtils.hasFullAccess(playlist)) {
            if (!playlist.getResult().isEmpty()) {
                openDefaultPlaylist();
            } else {
                showMessageDialog("", 0, strings.getNo_playlist_description());
            }
        } else {
            diff = expiry - new Date().getTime();
            // Example: an expiry 3.5 days away gives a diff of 302400000 ms, and long division
            // yields 3 days for the %s% placeholder.
            if (diff > 0 && diff < week) {
                int days = (int) (diff / 1000 / 3600 / 24);
                String text = strings.getSub_remaining().replaceFirst("%s%", String.valueOf(days));
                String subText;
                // With no results, or a first result whose id is "0", the subtext is the
                // no-playlist description; otherwise it is the manage text.
                if (playlist.getResult().isEmpty() || playlist.getResult().get(0).getId().equalsIgnoreCase("0")) {
                    subText = strings.getNo_playlist_description();
                } else {
                    subText = strings.getTo_add_manage();
                }
                showMessageDialog(text, playlist.getResult().size(), subText);
            } else {
                // Expired or missing date: is_trial 1 picks the trial-ended header and any other
                // value picks the tv_mac_expired text, and the body quotes the price.
                String header = playlist.getIs_trial() == 1 ? strings.getTrial_ended() : strings.getTv_mac_expired();
                String info = strings.getTo_continue() + " $" + playlist.getPrice() + " " + strings.getVia_website();
                showMessageDialog(
                        header,
                        -1,
                        info
                );
            }
        }
    }
}
