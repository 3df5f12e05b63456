package com.galdetix.env;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Replacement for the galdetix env switcher: the switch screen. For each project key in the intent
 * it lists the environments with the current one checked; a check switches that project at once.
 * "Done" closes the screen.
 */
public class EnvSwitchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);

        String[] projects = getIntent().getStringArrayExtra(EnvSwitcher.EXTRA_PROJECTS);
        if (projects != null) {
            for (String project : projects) {
                TextView title = new TextView(this);
                title.setText(project);
                list.addView(title);
                list.addView(envChoices(project));
            }
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> finish());
        list.addView(done);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    private RadioGroup envChoices(String project) {
        RadioGroup group = new RadioGroup(this);
        group.setOrientation(RadioGroup.HORIZONTAL);
        String current = EnvSwitcher.getProjectEnv(project);
        for (String env : EnvSwitcher.ENVS) {
            RadioButton button = new RadioButton(this);
            button.setId(android.view.View.generateViewId());
            button.setText(env);
            button.setTag(env);
            group.addView(button);
            if (env.equals(current)) {
                group.check(button.getId());
            }
        }
        group.setOnCheckedChangeListener((g, checkedId) ->
                EnvSwitcher.setProjectEnv(project, (String) g.findViewById(checkedId).getTag()));
        return group;
    }
}
