package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import iptv.smarters.player.pages.MainActivity;

import java.io.File;

/**
 * The settings screen's choice callbacks; the kind picks the setting a choice is saved to:
 * 0 list/grid layout ("is_grid"), 1 allow protocol ("allow_protocol"), 2 live sort ("live_sort"),
 * 3 auto update ("auto_update"), 4 the install-permission result of "Update now", 5 device type,
 * 6 external player ("external_player"), 7 only carries settingsFragment (the update dialog),
 * 8 time format ("time_format"), 9 a saved live category order (onSelected),
 * 10 live stream format ("live_stream_format": "ts" or "m3u8").
 */
public final class SettingChoiceListener implements ActivityResultCallback<ActivityResult> {
    public final SettingsFragment settingsFragment;
    public final int kind;

    public SettingChoiceListener(SettingsFragment settingsFragment, int kind) {
        this.settingsFragment = settingsFragment;
        this.kind = kind;
    }

    private SharedPreferences.Editor editor() {
        return ((SharedPreferences) this.settingsFragment.preferences.preferences).edit();
    }

    /** The index the single-choice dialog confirmed with OK. */
    public final void onChoiceSelected(int index) {
        switch (this.kind) {
            case 0:
                editor().putBoolean("is_grid", index == 1).apply();
                return;
            case 1:
                editor().putBoolean("allow_protocol", index == 1).apply();
                return;
            case 2:
                editor().putInt("live_sort", index).apply();
                return;
            case 3:
                editor().putInt("auto_update", index).apply();
                return;
            case 5: {
                // 0 TV, 1 Mobile; the player code follows the type (see PrefsHelper.getPlayerType).
                this.settingsFragment.preferences.setDeviceType(index == 0 ? "tv" : "mobile");
                this.settingsFragment.preferences.setPlayerType(index == 0 ? 21 : 12);
                // The screens read the device type when they are built: rebuild them.
                Activity activity = this.settingsFragment.getActivity();
                if (activity != null) {
                    activity.recreate();
                }
                return;
            }
            case 6:
                editor().putInt("external_player", index).apply();
                return;
            case 8: {
                editor().putInt("time_format", index).apply();
                if (this.settingsFragment.getActivity() instanceof MainActivity) {
                    ((MainActivity) this.settingsFragment.getActivity()).updateClock();
                }
                return;
            }
            case 10:
                editor().putString("live_stream_format", index == 0 ? "ts" : "m3u8").apply();
                return;
            default:
                return;
        }
    }

    /**
     * Kind 9: the live category order was saved and CategoryLoader has rebuilt the live lists;
     * the screens that show them are told to reload (the same result the hide-categories dialog
     * sends, type 0 = live).
     */
    public final void onSelected() {
        if (!this.settingsFragment.isAdded()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putBoolean("refresh", true);
        this.settingsFragment.getParentFragmentManager().setFragmentResult(CategoryCallback.REQUEST_KEY, bundle);
    }

    /**
     * Kind 4: back from the "install unknown apps" screen. Once the permission is granted, the
     * newest downloaded APK (where the update download puts it, see PlayerUtils.prepareDownload)
     * is installed again.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        if (this.kind != 4 || !this.settingsFragment.isAdded()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !this.settingsFragment.requireContext().getPackageManager().canRequestPackageInstalls()) {
            return;
        }
        File newest = null;
        File[] dirs = {this.settingsFragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                this.settingsFragment.requireContext().getCacheDir()};
        for (File dir : dirs) {
            File[] files = dir == null ? null : dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().endsWith(".apk")
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        this.settingsFragment.installApk(newest);
    }
}
