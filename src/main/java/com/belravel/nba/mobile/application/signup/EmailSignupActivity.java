/*
 * Runs a signup form with name and email fields, a team picker and a submit button. In onCreate,
 * the Team nodes from the TEAM_FILE config are loaded and the views and team list are set up.
 * Listeners are attached later, in onResume. Tapping the first field reveals the team list.
 * Picking a team hides the list and shows the team's name and logo. Each edit to name or email
 * calls validateFields, which enables the submit button once the form is complete.
 */
package com.belravel.nba.mobile.application.signup;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

public class EmailSignupActivity extends YinzMenuActivity {

    /**
     * Config key passed to ConfigLoader to get the team list.
     */
    public static String TEAM_FILE = "EmailSignupActivity_TEAM_FILE";
    public ArrayList<Node> teams;
    ImageView teamLogo;
    TextView teamNameTextview;
    EditText name, email;
    Button submitButton;
    RecyclerView teamsRecyclerView;
    View firstFieldView;
    private SignupTemasAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The teams are read before super.onCreate and before any view exists; each "Team" child
        // of the config root becomes one list entry.
        Node config = ConfigLoader.retrieveConfig(TEAM_FILE);
        ArrayList<Node> configChildren = config.getChildrenWithName("Team");
        teams = new ArrayList<>();
        for (Node node : configChildren){
            teams.add(node);
        }


        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_signup_activity);
        teamNameTextview = (TextView) findViewById(R.id.team_name);
        // This exact text marks that no team is chosen; validateFields and the submit handler
        // compare against it.
        teamNameTextview.setText("-- Select --");
        teamLogo = (ImageView) findViewById(R.id.team_logo);
        firstFieldView = (View) findViewById(R.id.firstfieldLayout);
        name = (EditText)findViewById(R.id.name);
        email = (EditText)findViewById(R.id.email);
        submitButton = (Button)findViewById(R.id.submit);
        teamsRecyclerView = findViewById(R.id.teams_recyclerView);



        // The adapter holds this same teams list, one row per Team node.
        mAdapter = new SignupTemasAdapter(teams);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        teamsRecyclerView.setLayoutManager(mLayoutManager);
        teamsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        teamsRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // validateFields runs after every edit, so the button state follows what is typed.
        name.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                validateFields();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });

        email.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                validateFields();
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });


        // The team list appears only after a tap on the first field.
        firstFieldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teamsRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        // A pick hides the list again and shows the chosen name and the tricode's logo on a light
        // background.
        mAdapter.setOnTeamListener(new TeamSelectListener() {
            @Override
            public void onTeamSelected(String teamName, String tricode, String teamId) {
               teamsRecyclerView.setVisibility(View.GONE);
               teamNameTextview.setText(teamName);
                String imageUrl = LogoFactory.logoUrl(tricode, LogoFactory.BackgroundType.LIGHT);
                Picasso.get()
                        .load(imageUrl)
                        .into(teamLogo);

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!name.getText().toString().trim().isEmpty() &&
                        !email.getText().toString().trim().isEmpty() &&
                        !teamNameTextview.getText().equals("-- Select --")
                ){
                }else{
                    if (teamNameTextview.getText().equals("-- Select --")){

                    }
                }
            }
        });
    }

    /**
     * Enables and tints the submit button when the trimmed name and email are non-empty and the
     * team text is no longer "-- Select --". For example, a name of "  " trims to empty and leaves
     * the button as it is. This method only enables; nothing here disables it again.
     */
    public void validateFields(){

        if (!name.getText().toString().trim().isEmpty() &&
                !email.getText().toString().trim().isEmpty() &&
                !teamNameTextview.getText().equals("-- Select --")
        ){
            // MULTIPLY blends the team_primary color into the button's background.
            submitButton.getBackground().setColorFilter(getResources().getColor(R.color.team_primary), PorterDuff.Mode.MULTIPLY);
            submitButton.setEnabled(true); // enable button
            submitButton.setClickable(true);
        }

    }

}
