/*
 * Writes a query post: text with an optional picture. Opened from a post's menu with post_id,
 * post_text, post_section_name and post_attachment (and Const.FROM_EDIT_POST "1"), it edits that
 * post. Next first uploads a newly picked file (URL_NORMAL_IMAGE_POST), then leaves the post in the
 * Const fields the next screens read and asks, as NewDiscussMCQPostActivity does, whether to pick a
 * category: yes opens DiscussPostSectionCategoryActivity, no sends the post at once from
 * DiscussPostSectionSubCategoryActivity (URL_NORMAL_POST_EDIT, post_id "0" for a new post). After
 * a post is sent that screen sets count to 2, and each screen of the flow backs out on resuming
 * while count is positive. NewDiscussInformationPostActivity is this screen for information and
 * exam-experience posts; Const.FROM_SCREEN tells which kind of post is written.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obvonix.avision.Adapters.NewDiscussPostAdapterWithPagination;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDiscussPostActivity extends AppCompatActivity {

    /**
     * Set to 2 by DiscussPostSectionSubCategoryActivity once a post is sent; the screens of the
     * posting flow back out while it is positive, and this screen sets it back to 0.
     */
    public static int count = 0;

    private static final int PICK_ATTACHMENT = 1;

    private Context context;
    private ImageView iv_back_arrow, iv_attachment;
    private CircleImageView civ_user_image;
    private TextView tv_header_text, tv_user_name, tv_add_attachment, tv_attachment_name, tv_next;
    private EditText et_written_text;
    private String get_user_name = "";
    /**
     * The picked file, Base64, and its name; uploaded on Next, after which its address stands in
     * Const.IMAGE_OR_ATTACHMENT.
     */
    private String attachment = "";
    private String attachment_name = "";
    /**
     * Section of the post being edited; kept when no new category is chosen.
     */
    private String edit_section_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_discuss_post);
        context = this;
        iv_back_arrow = findViewById(R.id.iv_back_arrow);
        tv_header_text = findViewById(R.id.tv_header_text);
        civ_user_image = findViewById(R.id.civ_user_image);
        tv_user_name = findViewById(R.id.tv_user_name);
        et_written_text = findViewById(R.id.et_written_text);
        tv_add_attachment = findViewById(R.id.tv_add_attachment);
        tv_attachment_name = findViewById(R.id.tv_attachment_name);
        iv_attachment = findViewById(R.id.iv_attachment);
        tv_next = findViewById(R.id.tv_next);

        getProfileDetails();

        Bundle b = getIntent().getExtras();
        if (Const.FROM_EDIT_POST.equals("1") && b != null) {
            Const.EDIT_POST_ID = b.getString("post_id");
            Const.FROM_SCREEN = kindOfPost(Const.EDIT_POST_ID);
            et_written_text.setText(b.getString("post_text"));
            edit_section_name = b.getString("post_section_name", "");
            Const.IMAGE_OR_ATTACHMENT = b.getString("post_attachment") == null ? "" : b.getString("post_attachment");
            tv_attachment_name.setText(Const.IMAGE_OR_ATTACHMENT);
            if (!Const.IMAGE_OR_ATTACHMENT.equals("")) {
                Picasso.with(context).load(Const.IMAGE_OR_ATTACHMENT).error(R.drawable.placeholder_exam).into(iv_attachment);
            }
        } else {
            // A new post starts from the text left when the last one was not sent.
            Const.EDIT_POST_ID = "0";
            Const.IMAGE_OR_ATTACHMENT = "";
            et_written_text.setText(Const.TEXT_BY_USER);
        }
        tv_header_text.setText(Const.FROM_SCREEN);

        iv_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tv_add_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(attachmentType());
                startActivityForResult(intent, PICK_ATTACHMENT);
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.TEXT_BY_USER = et_written_text.getText().toString();
                if (!attachment.equals("") && Const.IMAGE_OR_ATTACHMENT.equals("")) {
                    uploadAttachment();
                } else {
                    showAlertForDiscussPost();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A post was sent from a screen started here: close this one too.
        if (NewDiscussPostActivity.count > 0) {
            NewDiscussPostActivity.count = 0;
            onBackPressed();
        }
    }

    /**
     * The kind of file the picker offers: a picture for a query post.
     */
    protected String attachmentType() {
        return "image/*";
    }

    /**
     * FROM_SCREEN of the post being edited, from its type in the Discuss feed: "3" information,
     * "4" exam experience, any other a query.
     */
    private String kindOfPost(String post_id) {
        if (NewDiscussPostAdapterWithPagination.mPostItems != null) {
            for (DiscussPostInfoSetGet post : NewDiscussPostAdapterWithPagination.mPostItems) {
                if (post_id.equals(post.getPost_id()) && "3".equals(post.getPost_type_status())) {
                    return "Information Post";
                } else if (post_id.equals(post.getPost_id()) && "4".equals(post.getPost_type_status())) {
                    return "Exam Experience Post";
                }
            }
        }
        return "Query Post";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_ATTACHMENT && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                byte[] bytes = readAll(context, data.getData());
                attachment = Base64.encodeToString(bytes, Base64.DEFAULT);
                attachment_name = fileName(context, data.getData());
                // The new file replaces the post's earlier one once it is uploaded.
                Const.IMAGE_OR_ATTACHMENT = "";
                tv_attachment_name.setText(attachment_name);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    iv_attachment.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                Toast.makeText(context, "The file cannot be read", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * All bytes of a picked file.
     */
    public static byte[] readAll(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("No content at " + uri);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * The picked file's display name, else the last segment of its address.
     */
    public static String fileName(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return uri.getLastPathSegment();
    }

    /**
     * Sends the picked file with the user id; on "200" its address becomes the post's attachment
     * and the category question follows.
     */
    private void uploadAttachment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NORMAL_IMAGE_POST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String statusCode = obj.getString("status_code");
                    String message = obj.getString("message");
                    if (statusCode.equalsIgnoreCase("200")) {
                        Const.IMAGE_OR_ATTACHMENT = obj.getString("file_url");
                        showAlertForDiscussPost();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "The file could not be sent, try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences sharedpreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", sharedpreferences.getString("user_id", ""));
                params.put("file_name", attachment_name);
                params.put("attachement", attachment);
                return params;
            }
        };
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
     * Shows the student's name and picture (URL_GET_PROFILE), as NewDiscussMCQPostActivity does.
     */
    private void getProfileDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_GET_PROFILE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String statusCode = obj.getString("status_code");
                    String message = obj.getString("message");
                    if (statusCode.equalsIgnoreCase("200")) {
                        get_user_name = obj.getString("get_name");
                        String get_user_image = obj.getString("user_img");
                        tv_user_name.setText(get_user_name);
                        if (!get_user_image.isEmpty()) {
                            Picasso.with(context).load(get_user_image).placeholder(R.drawable.icon_profile).error(R.drawable.icon_profile).into(civ_user_image);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                SharedPreferences sharedpreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", sharedpreferences.getString("user_id", ""));
                return params;
            }
        };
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
     * Leaves the post in the Const fields DiscussPostSectionSubCategoryActivity sends.
     */
    private void keepPost() {
        Bitmap drawableBitmap = ((BitmapDrawable) civ_user_image.getDrawable()).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        drawableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        Const.PROFILE_IMAGE = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        Const.USER_NAME = get_user_name;
        Const.QUERY_TEXT = et_written_text.getText().toString();
        Const.ATTACHMENT_STATUS = Const.IMAGE_OR_ATTACHMENT.equals("") ? "0" : "1";
    }

    /**
     * Yes opens the category choice; no keeps the edited post's section, or "General" for a new
     * one, and sends the post.
     */
    private void showAlertForDiscussPost() {
        AlertDialog.Builder alertDialogBuilder =
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_AppCompat_Dialog_Alert));
        alertDialogBuilder.setMessage("Do you want select category for this post?");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                keepPost();
                startActivity(new Intent(context, DiscussPostSectionCategoryActivity.class));
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Const.DISCUSS_SECTION_ID = edit_section_name.equals("") ? "General" : edit_section_name;
                Const.WITHOUT_SELECT_CATEGORY = "true";
                keepPost();
                startActivity(new Intent(context, DiscussPostSectionSubCategoryActivity.class));
            }
        });
        alertDialogBuilder.create().show();
    }
}
