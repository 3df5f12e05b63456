package com.galdetix.env;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.light2345.commonlib.AppContext;

/**
 * Replacement for the galdetix env switcher: the current environment of each project key ("prod"
 * unless set), kept in SharedPreferences so a switch holds across restarts, and the screen
 * (EnvSwitchActivity) where a tester picks them.
 */
public class EnvSwitcher {

    public static final String ENV_PROD = "prod";
    /** The environments a project can be switched to. */
    static final String[] ENVS = {ENV_PROD, "test", "dev"};
    static final String EXTRA_PROJECTS = "projects";
    private static final String PREFS_NAME = "env_switcher";

    public static String getProjectEnv(String project) {
        return prefs().getString(project, ENV_PROD);
    }

    public static void setProjectEnv(String project, String env) {
        prefs().edit().putString(project, env).apply();
    }

    /** Opens the screen that switches the environment of each of these project keys. */
    public static void openSwitchPage(Context context, String... projects) {
        Intent intent = new Intent(context, EnvSwitchActivity.class).putExtra(EXTRA_PROJECTS, projects);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
