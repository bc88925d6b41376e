/*
 * Builds a multiple-choice discussion post: the user writes the question, fills two to five answer
 * fields and taps a circle to mark one option as correct. onCreate fetches the user's profile from
 * the server and, in edit mode, fills the fields from an answer list passed in the intent extras.
 * When Next is confirmed, the question text, user name, a Base64 copy of the avatar and a JSON
 * array of the answers are stored in static Const fields, and a category or sub-category screen is
 * started. That screen reads Const, so these fields must be set before startActivity is called.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.DiscussMcqAnswerOptionList;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewDiscussMCQPostActivity extends AppCompatActivity {

    private String current_time;
    private TextView tv_add_more, tv_remove_option;
    /**
     * Number of visible option rows, always between 2 and 5; the add and remove handlers and the
     * edit-mode loop keep it in step with which rows are visible.
     */
    private int option_count = 2;
    private TextView tv_user_name, tv_next;
    private String get_user_name, get_user_email, get_user_phone, get_user_image;
    private Context context;
    private CircleImageView civ_user_image;
    private EditText et_written_text;
    private ImageView iv_back_arrow;
    /**
     * Position of the option marked correct, 1 to 5 for rows a to e, or 0 while none has been
     * tapped; it is only turned into answer_status values in putDataInJsonArray.
     */
    private int answers = 0;
    private EditText et_answer_option1, et_answer_option2, et_answer_option3, et_answer_option4, et_answer_option5;
    /**
     * Rebuilt on each confirm, so it holds only the answers present at that time.
     */
    private JSONArray jsonAnswerArray = new JSONArray();
    private String answerArray;
    private LinearLayout ll_correct_answer_a, ll_correct_answer_b, ll_correct_answer_c, ll_correct_answer_d, ll_correct_answer_e;
    private RelativeLayout rl_first_option, rl_second_option, rl_third_option, rl_fourth_option, rl_fifth_option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_of_new_mcq_post);
        context = this;
        // initialize view
        initView();

        getProfileDetails();

        // Const.FROM_EDIT_POST is read here but not set in this class, so it must already be "1"
        // when this screen is opened to edit a post; otherwise EDIT_POST_ID is reset to "0" below.
        if (Const.FROM_EDIT_POST.equals("1")) {
            ArrayList<DiscussMcqAnswerOptionList> answerList = new ArrayList<>();
            Bundle b = getIntent().getExtras();
            if (b != null) {
                et_written_text.setText(b.getString("post_text"));
                Const.EDIT_POST_ID = b.getString("post_id");
                // The cast assumes the extra was stored as an ArrayList of
                // DiscussMcqAnswerOptionList; if the key is missing, answerList becomes null and
                // the size() call below throws.
                answerList = (ArrayList<DiscussMcqAnswerOptionList>) b.getSerializable("answerList");

                // Index 0 and 1 only fill text, since those rows are always shown; each later
                // index also shows its row and circle and sets option_count, so a list of four
                // answers leaves option_count at 4 with rows three and four visible. The answer
                // whose status is "1" has its circle tapped, so it stays marked correct.
                LinearLayout[] circles = {ll_correct_answer_a, ll_correct_answer_b, ll_correct_answer_c, ll_correct_answer_d, ll_correct_answer_e};
                for (int i=0;i<answerList.size();i++) {
                    if (i==0) {
                        et_answer_option1.setText(answerList.get(i).getMcq_answer());

                    } else if (i==1) {
                        et_answer_option2.setText(answerList.get(i).getMcq_answer());


                    }else if (i==2) {
                        tv_remove_option.setVisibility(View.VISIBLE);
                        rl_third_option.setVisibility(View.VISIBLE);
                        ll_correct_answer_c.setVisibility(View.VISIBLE);
                        et_answer_option3.setText(answerList.get(i).getMcq_answer());
                        option_count = 3;

                    }else if (i==3) {
                        rl_fourth_option.setVisibility(View.VISIBLE);
                        ll_correct_answer_d.setVisibility(View.VISIBLE);
                        et_answer_option4.setText(answerList.get(i).getMcq_answer());
                        option_count = 4;

                    }else{
                        rl_fifth_option.setVisibility(View.VISIBLE);
                        ll_correct_answer_e.setVisibility(View.VISIBLE);
                        et_answer_option5.setText(answerList.get(i).getMcq_answer());
                        option_count = 5;
                        tv_add_more.setVisibility(View.GONE);

                    }
                    if ("1".equals(answerList.get(i).getAns_status())) {
                        circles[Math.min(i, 4)].performClick();
                    }

                }

            }
        } else {
            // Marks the post as new rather than an edit for the screens started later, which read
            // Const.
            Const.EDIT_POST_ID = "0";
        }

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertForDiscussPost();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counter is static on another activity; a positive value is used as a one-time signal
        // to reset it and close this screen when it returns to the foreground.
        if (NewDiscussPostActivity.count > 0) {
            NewDiscussPostActivity.count = 0;
            onBackPressed();
        }
    }

    private void initView() {
        tv_add_more = findViewById(R.id.tv_add_more);
        tv_remove_option = findViewById(R.id.tv_remove_option);
        rl_first_option = findViewById(R.id.rl_first_option);
        rl_second_option = findViewById(R.id.rl_second_option);
        rl_third_option = findViewById(R.id.rl_third_option);
        rl_fourth_option = findViewById(R.id.rl_fourth_option);
        rl_fifth_option = findViewById(R.id.rl_fifth_option);
        tv_next = findViewById(R.id.tv_next);
        tv_user_name = findViewById(R.id.tv_user_name);
        civ_user_image = findViewById(R.id.civ_user_image);
        et_written_text = findViewById(R.id.et_written_text);
        iv_back_arrow = findViewById(R.id.iv_back_arrow);
        et_answer_option1 = findViewById(R.id.et_answer_option1);
        et_answer_option2 = findViewById(R.id.et_answer_option2);
        et_answer_option3 = findViewById(R.id.et_answer_option3);
        et_answer_option4 = findViewById(R.id.et_answer_option4);
        et_answer_option5 = findViewById(R.id.et_answer_option5);
        ll_correct_answer_a = findViewById(R.id.ll_correct_answer_a);
        ll_correct_answer_b = findViewById(R.id.ll_correct_answer_b);
        ll_correct_answer_c = findViewById(R.id.ll_correct_answer_c);
        ll_correct_answer_d = findViewById(R.id.ll_correct_answer_d);
        ll_correct_answer_e = findViewById(R.id.ll_correct_answer_e);

        iv_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows the next hidden row and its correct-answer circle, one per tap. For example,
        // option_count 3 shows row four and becomes 4. At 4 it shows row five, becomes 5 and hides
        // this button, so the count never exceeds 5.
        tv_add_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remove button only appears once a third row exists, because two rows are the
                // minimum.
                if (option_count == 2) {
                    rl_third_option.setVisibility(View.VISIBLE);
                    ll_correct_answer_c.setVisibility(View.VISIBLE);
                    option_count++;
                    tv_remove_option.setVisibility(View.VISIBLE);
                } else if (option_count == 3) {
                    rl_fourth_option.setVisibility(View.VISIBLE);
                    ll_correct_answer_d.setVisibility(View.VISIBLE);
                    option_count++;
                } else if (option_count == 4) {
                    rl_fifth_option.setVisibility(View.VISIBLE);
                    ll_correct_answer_e.setVisibility(View.VISIBLE);
                    option_count++;
                    tv_add_more.setVisibility(View.GONE);
                }
            }
        });

        // Mirrors the add handler from the top: it hides the highest visible row and its circle
        // and decrements. At 3 it also hides itself, so the count never drops below 2. At 5 it
        // brings the add button back. Text typed into a hidden field is kept.
        tv_remove_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option_count == 5) {
                    rl_fifth_option.setVisibility(View.GONE);
                    ll_correct_answer_e.setVisibility(View.GONE);
                    option_count--;
                    tv_add_more.setVisibility(View.VISIBLE);
                } else if (option_count == 4) {
                    rl_fourth_option.setVisibility(View.GONE);
                    ll_correct_answer_d.setVisibility(View.GONE);
                    option_count--;
                } else if (option_count == 3) {
                    rl_third_option.setVisibility(View.GONE);
                    ll_correct_answer_c.setVisibility(View.GONE);
                    option_count--;
                    tv_remove_option.setVisibility(View.GONE);
                }
            }
        });

        // Each of the five circle handlers paints its own circle green and the other four blue, so
        // only one option is ever shown as correct; the number stored in answers is that circle's
        // position.
        ll_correct_answer_a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_correct_answer_a.setBackgroundResource(R.drawable.ic_green_circle);
                ll_correct_answer_b.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_c.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_d.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_e.setBackgroundResource(R.drawable.ic_circle_blue);
                answers = 1;
            }
        });

        ll_correct_answer_b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_correct_answer_a.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_b.setBackgroundResource(R.drawable.ic_green_circle);
                ll_correct_answer_c.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_d.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_e.setBackgroundResource(R.drawable.ic_circle_blue);
                answers = 2;
            }
        });

        ll_correct_answer_c.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_correct_answer_a.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_b.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_c.setBackgroundResource(R.drawable.ic_green_circle);
                ll_correct_answer_d.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_e.setBackgroundResource(R.drawable.ic_circle_blue);
                answers = 3;
            }
        });

        ll_correct_answer_d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_correct_answer_a.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_b.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_c.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_d.setBackgroundResource(R.drawable.ic_green_circle);
                ll_correct_answer_e.setBackgroundResource(R.drawable.ic_circle_blue);
                answers = 4;
            }
        });

        ll_correct_answer_e.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_correct_answer_a.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_b.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_c.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_d.setBackgroundResource(R.drawable.ic_circle_blue);
                ll_correct_answer_e.setBackgroundResource(R.drawable.ic_green_circle);
                answers = 5;
            }
        });
    }

    /**
     * Posts the stored user_id to the profile URL and, on a "200" status, keeps the name, email,
     * phone and image URL in fields and shows the name and avatar; any other status shows the
     * server message as a toast.
     */
    private void getProfileDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_GET_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject obj = new JSONObject(response);
                    // getString throws JSONException if a key is absent, and the catch below only
                    // logs it, so a reply missing any of these keys leaves the name and avatar
                    // unset.
                    String statusCode = obj.getString("status_code");
                    String message = obj.getString("message");
                    if (statusCode.equalsIgnoreCase("200")) {
                        get_user_name = obj.getString("get_name");
                        get_user_email = obj.getString("get_email");
                        get_user_phone = obj.getString("user_phone");
                        get_user_image = obj.getString("user_img");

                        // show the fetched name
                        tv_user_name.setText(get_user_name);
                        // put the image url into picasso to set circular image view
                        if (get_user_image != null && !get_user_image.isEmpty()) {
                            Picasso.with(context).load(get_user_image).placeholder(R.drawable.icon_profile)
                                    .error(R.drawable.icon_profile).into(civ_user_image);
                        } else {
                            civ_user_image.setImageResource(R.drawable.icon_profile);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network errors are ignored, so the name and avatar stay at their layout defaults.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences sharedpreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // Reads user_id from the "ActivityPREF" preferences; it is null when no id has
                // been saved there.
                String user_id = sharedpreferences.getString("user_id", null);
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", user_id);
                Log.d("user_id", "getParams: " + params);

                return params;
            }
        };
        // The timeout is given in milliseconds, so each attempt waits up to 50 seconds.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });

        AppWebService.getInstance(this).addToRequestQueue(stringRequest);
    }

    /**
     * Compresses the bitmap to JPEG at full quality and returns the bytes as Base64 text.
     * Base64.DEFAULT inserts line breaks into long output, so receivers must accept wrapped text.
     */
    public String getStringFromProfileImage(Bitmap bmp) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Turns the five answer fields and the chosen correct option into objects with answer_option
     * and answer_status and writes them into jsonAnswerArray.
     */
    private void putDataInJsonArray() {

        // All statuses start as "0", so if no circle was tapped (answers 0) every option goes out
        // as not correct. For example, answers 3 gives status3 "1" and the other four "0".
        String status1 = "0", status2 = "0", status3 = "0", status4 = "0", status5 = "0";
        if (answers == 1) {
            status1 = "1";
            status2 = "0";
            status3 = "0";
            status4 = "0";
            status5 = "0";
        } else if (answers == 2) {
            status1 = "0";
            status2 = "1";
            status3 = "0";
            status4 = "0";
            status5 = "0";
        } else if (answers == 3) {
            status1 = "0";
            status2 = "0";
            status3 = "1";
            status4 = "0";
            status5 = "0";
        } else if (answers == 4) {
            status1 = "0";
            status2 = "0";
            status3 = "0";
            status4 = "1";
            status5 = "0";
        } else if (answers == 5) {
            status1 = "0";
            status2 = "0";
            status3 = "0";
            status4 = "0";
            status5 = "1";
        }

        JSONObject obj1 = new JSONObject(), obj2 = new JSONObject(), obj3 = new JSONObject(), obj4 = new JSONObject(), obj5 = new JSONObject();
        jsonAnswerArray = new JSONArray();

        try {
            // Only the visible rows (up to option_count) are checked, so a hidden row that still
            // holds text is left out; an empty field is skipped.
            if (!et_answer_option1.getText().toString().equals("")) {
                obj1.put("answer_option", et_answer_option1.getText().toString());
                obj1.put("answer_status", status1);
                // Each entry is appended to the freshly built array, so entries stay contiguous.
                jsonAnswerArray.put(obj1);
            }
            if (!et_answer_option2.getText().toString().equals("")) {
                obj2.put("answer_option", et_answer_option2.getText().toString());
                obj2.put("answer_status", status2);
                jsonAnswerArray.put(obj2);
            }
            if (option_count >= 3 && !et_answer_option3.getText().toString().equals("")) {
                obj3.put("answer_option", et_answer_option3.getText().toString());
                obj3.put("answer_status", status3);
                jsonAnswerArray.put(obj3);
            }
            if (option_count >= 4 && !et_answer_option4.getText().toString().equals("")) {
                obj4.put("answer_option", et_answer_option4.getText().toString());
                obj4.put("answer_status", status4);
                jsonAnswerArray.put(obj4);
            }
            if (option_count >= 5 && !et_answer_option5.getText().toString().equals("")) {
                obj5.put("answer_option", et_answer_option5.getText().toString());
                obj5.put("answer_status", status5);
                jsonAnswerArray.put(obj5);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // method for show a dialog for discussion post
    private void showAlertForDiscussPost() {
        // Both buttons store the same post data in Const and differ only in the next screen: Yes
        // opens category selection, while No first sets the section to "General", flags that no
        // category was chosen, and then opens the sub-category screen.
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Dialog_Alert));
        alertDialogBuilder.setMessage("Do you want select category for this post?");
        alertDialogBuilder.setCancelable(true);

        // code for "yes" button click
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Reads the avatar back from the image view; the cast expects a BitmapDrawable, as
                // a decoded image or bitmap-backed icon would be.
                Bitmap drawableBitmap = ((BitmapDrawable) civ_user_image.getDrawable()).getBitmap();
                Const.PROFILE_IMAGE = getStringFromProfileImage(drawableBitmap);
                Const.USER_NAME = get_user_name;
                Const.QUERY_TEXT = et_written_text.getText().toString();
                // Must run before ANSWER_ARRAY is set, because the string is taken from
                // jsonAnswerArray right after it is filled.
                putDataInJsonArray();
                // String.valueOf on a JSONArray gives its compact JSON text, which is what the
                // next screen receives in Const.ANSWER_ARRAY.
                Const.ANSWER_ARRAY = String.valueOf(jsonAnswerArray);
                Intent i = new Intent(context, DiscussPostSectionCategoryActivity.class);
                context.startActivity(i);
            }
        });

        // code for "No" button click
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // These two values are set only on this path, so the Yes path leaves them as
                // earlier code set them.
                Const.DISCUSS_SECTION_ID = "General";
                Const.WITHOUT_SELECT_CATEGORY = "true";
                dialog.dismiss();
                Bitmap drawableBitmap = ((BitmapDrawable) civ_user_image.getDrawable()).getBitmap();
                Const.PROFILE_IMAGE = getStringFromProfileImage(drawableBitmap);
                Const.USER_NAME = get_user_name;
                Const.QUERY_TEXT = et_written_text.getText().toString();
                // Same order as the Yes path: the array is filled first and then turned into text
                // for Const.ANSWER_ARRAY before the next screen starts.
                putDataInJsonArray();
                Const.ANSWER_ARRAY = String.valueOf(jsonAnswerArray);
                Intent i = new Intent(context, DiscussPostSectionSubCategoryActivity.class);
                context.startActivity(i);
            }
        });

        // The dialog can be cancelled with back or an outside tap, which leaves every Const field
        // unchanged and stays on this screen.
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
