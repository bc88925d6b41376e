/*
 * Posts a question of the day that is a picture or a PDF for the student's course (DiscussFragment's
 * normal-post button): the question text and the picked file go to URL_MCQ_POST as content type
 * "1" (picture) or "2" (PDF), the types DiscussFragment shows as an image or a PDF to read.
 * Returning to DiscussFragment reloads its list.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNormalPostActivity extends AppCompatActivity {

    /**
     * The request code that onActivityResult checks to recognise the file picker's reply.
     */
    private static final int PICK_ATTACHMENT = 1;

    private Context context;
    private EditText et_question;
    private TextView tv_attachment_name;
    private ImageView iv_attachment;
    /**
     * The picked file, Base64, and its name.
     */
    private String attachment = "";
    /**
     * Set together with attachment in onActivityResult. Its ending decides the content type in
     * postQuestion.
     */
    private String attachment_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_normal_post);
        context = this;
        et_question = findViewById(R.id.et_question);
        tv_attachment_name = findViewById(R.id.tv_attachment_name);
        iv_attachment = findViewById(R.id.iv_attachment);

        findViewById(R.id.iv_back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_add_attachment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"});
                startActivityForResult(intent, PICK_ATTACHMENT);
            }
        });
        findViewById(R.id.tv_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postQuestion();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a reply with no Uri, keeps the earlier attachment.
        if (requestCode == PICK_ATTACHMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // If reading fails here, the exception comes before any field is assigned, so the
                // previous attachment stays.
                byte[] bytes = NewDiscussPostActivity.readAll(context, data.getData());
                // Base64.DEFAULT breaks the text into lines. The text is sent unchanged under the
                // attachement key.
                attachment = Base64.encodeToString(bytes, Base64.DEFAULT);
                attachment_name = NewDiscussPostActivity.fileName(context, data.getData());
                tv_attachment_name.setText(attachment_name);
                // decodeByteArray returns null for bytes that are not an image, such as a PDF, so
                // only pictures get a preview and a PDF shows just its name.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    iv_attachment.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                Toast.makeText(context, "The file cannot be read", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void postQuestion() {
        final String question = et_question.getText().toString().trim();
        // The checks run in order, so an empty question is reported before a missing file.
        if (question.equals("")) {
            Toast.makeText(context, "Please add your question.", Toast.LENGTH_SHORT).show();
            return;
        } else if (attachment.equals("")) {
            Toast.makeText(context, "Please attach a picture or a PDF.", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> fields = new Hashtable<String, String>();
        fields.put("question", question);
        // The type is chosen by file name, not by content. Notes.PDF lowercases to notes.pdf and
        // gives "2"; photo.jpg gives "1".
        fields.put("content_type", attachment_name.toLowerCase().endsWith(".pdf") ? "2" : "1");
        fields.put("file_name", attachment_name);
        fields.put("attachement", attachment);
        // A picture or PDF post has no choices, so answers is an empty JSON array and corr_ans is
        // empty.
        fields.put("answers", "[]");
        fields.put("corr_ans", "");
        send(this, fields);
    }

    /**
     * Sends a question of the day for the student's course to URL_MCQ_POST with these fields (the
     * question, its content type and what that type carries). The server's message shows, and a 200
     * closes the screen.
     */
    static void send(final AppCompatActivity screen, final Map<String, String> fields) {
        // Both post screens call this method. getParams copies fields rather than writing into it,
        // so the caller's map stays as it was.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_MCQ_POST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status_code = jsonObject.getString("status_code");
                    String message = jsonObject.getString("message");
                    // The application context is used because the screen may be finished on the
                    // next line.
                    Toast.makeText(screen.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    // Any other status leaves the screen open with its input, so the user can post
                    // again.
                    if (status_code.equalsIgnoreCase("200")) {
                        screen.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the reply is not JSON or lacks status_code or message.
                    Toast.makeText(screen, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(screen, "Something went wrong, please try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences preferences = screen.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // The copy adds user_id and course_id, the latter taken from the stored exam_id.
                // Both are empty text when nothing is stored.
                Map<String, String> params = new Hashtable<String, String>(fields);
                params.put("user_id", preferences.getString("user_id", ""));
                params.put("course_id", preferences.getString("exam_id", ""));
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms (50 s). retry rethrows the error, so Volley
                // makes no second attempt.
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
        AppWebService.getInstance(screen).addToRequestQueue(stringRequest);
    }
}
