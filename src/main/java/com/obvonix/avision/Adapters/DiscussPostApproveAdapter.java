/*
 * Shows posts waiting for moderation in a RecyclerView and lets the user approve or remove each
 * one. onBindViewHolder fills a row from one DiscussPostApprovalSetGet and picks what to show from
 * post_type and the image and attachment status flags. It also wires the attachment, approve and
 * remove clicks. Approve and remove each ask for confirmation in an AlertDialog, then send a
 * Volley POST through AppWebService's shared queue. When a response is handled, the adapter calls
 * back into the owning DiscussPostApproveActivity to reload the pending posts.
 */
package com.obvonix.avision.Adapters;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.DiscussPostApproveActivity;
import com.obvonix.avision.Pojo.DiscussApprovedAnswerArraySetGet;
import com.obvonix.avision.Pojo.DiscussPostApprovalSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussPostApproveAdapter extends RecyclerView.Adapter<DiscussPostApproveAdapter.DiscussPostApprovalListViewHolder> {
    private Context context;
    private ArrayList<DiscussPostApprovalSetGet> discussPostApprovalReceiveList;
    /**
     * Held so the request callbacks can call getAllPostWithoutApproval and refresh the screen
     * after a post is approved or removed.
     */
    private DiscussPostApproveActivity discussPostApproveActivity;
    /**
     * Shared field, replaced by each postApprovedApiCall. deletePostApiCall uses its own local
     * dialog instead.
     */
    private ProgressDialog progressDialog;

    /**
     * Keeps the caller's list reference without copying it, so binding and getItemCount always
     * read the list as it currently stands.
     */
    public DiscussPostApproveAdapter(Context context, ArrayList<DiscussPostApprovalSetGet> discussPostApprovalReceiveList, DiscussPostApproveActivity discussPostApproveActivity)
    {
        this.context=context;
        this.discussPostApprovalReceiveList=discussPostApprovalReceiveList;
        this.discussPostApproveActivity=discussPostApproveActivity;
    }

    @NonNull
    @Override
    public DiscussPostApprovalListViewHolder onCreateViewHolder(final ViewGroup viewGroup, int position)
    {
        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is passed only so the layout params resolve.
        View convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_of_discuss_approve_section, viewGroup,false);
        return new DiscussPostApprovalListViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull DiscussPostApprovalListViewHolder viewHolder, int position)
    {
        // Declared final so the click listeners created below capture this row's post. A recycled
        // holder gets new listeners on its next bind.
        final DiscussPostApprovalSetGet list=discussPostApprovalReceiveList.get(position);
        viewHolder.tv_user_name.setText(list.getUser_name());
        viewHolder.tv_post_text.setText(list.getQus_text());
        // Joins two server fields with " - ", showing the post time followed by the creation date.
        viewHolder.tv_post_timing.setText(list.getPost_time()+" - "+list.getCreated_date());

        viewHolder.rl_mcq_section.setVisibility(View.GONE);
        viewHolder.rl_first_option.setVisibility(View.GONE);
        viewHolder.rl_second_option.setVisibility(View.GONE);
        viewHolder.rl_third_option.setVisibility(View.GONE);
        viewHolder.rl_fourth_option.setVisibility(View.GONE);
        viewHolder.rl_fifth_option.setVisibility(View.GONE);
        viewHolder.rl_attachment.setVisibility(View.GONE);
        viewHolder.iv_post_image.setVisibility(View.GONE);

        // Post type "2" is treated as a multiple-choice post. It shows the MCQ section and skips
        // all the image and attachment branches below.
        if(list.getPost_type().equals("2"))
        {
            // qus_img goes into the round civ_user_image, and icon_profile is shown if loading
            // fails.
            Picasso.with(context)
                    .load(list.getQus_img())
                    .error(R.drawable.icon_profile)
                    .into(viewHolder.civ_user_image);

            viewHolder.rl_mcq_section.setVisibility(View.VISIBLE);

            // Only answers at indices 0 to 4 map to the five option rows, and any further answers
            // are ignored. For example, with three answers the first, second and third rows are
            // made visible and filled, and the fourth and fifth rows are not touched here.
            for (int i=0;i<list.getAnswerList().size();i++)
            {
                if(i==0)
                {
                    viewHolder.rl_first_option.setVisibility(View.VISIBLE);
                    // Each answer element is cast, so the answer list must hold
                    // DiscussApprovedAnswerArraySetGet objects; anything else throws
                    // ClassCastException.
                    viewHolder.et_answer_option1.setText(((DiscussApprovedAnswerArraySetGet) list.getAnswerList().get(i)).getMcq_answer());
                }

                if (i==1)
                {
                    viewHolder.rl_second_option.setVisibility(View.VISIBLE);
                    viewHolder.et_answer_option2.setText(((DiscussApprovedAnswerArraySetGet) list.getAnswerList().get(i)).getMcq_answer());
                }

                if (i==2)
                {
                    viewHolder.rl_third_option.setVisibility(View.VISIBLE);
                    viewHolder.et_answer_option3.setText(((DiscussApprovedAnswerArraySetGet) list.getAnswerList().get(i)).getMcq_answer());
                }

                if (i==3)
                {
                    viewHolder.rl_fourth_option.setVisibility(View.VISIBLE);
                    viewHolder.et_answer_option4.setText(((DiscussApprovedAnswerArraySetGet) list.getAnswerList().get(i)).getMcq_answer());
                }

                if (i==4)
                {
                    viewHolder.rl_fifth_option.setVisibility(View.VISIBLE);
                    viewHolder.et_answer_option5.setText(((DiscussApprovedAnswerArraySetGet) list.getAnswerList().get(i)).getMcq_answer());
                }
            }
        }

        else if(list.getImg_status().equals("1") && list.getAttchment_status().equals("1"))
        {
            // Non-MCQ post with both the image flag and the attachment flag set to "1": the image
            // is loaded first, then the attachment is shown by its kind.
            Picasso.with(context)
                    .load(list.getQus_img())
                    .error(R.drawable.icon_profile)
                    .into(viewHolder.civ_user_image);

            // The attachment kind is chosen by substring, tested in order: "pdf", then "doc", then
            // ".jpg" or ".png". A name like "notes.docx" takes the doc branch. A string containing
            // both "pdf" and ".png" takes the PDF branch. Any other attachment shows nothing
            // extra.
            if(list.getAttachment().contains("pdf"))
            {
                // Document attachments hide the inline image and show the file row with the raw
                // attachment string as its label.
                viewHolder.iv_post_image.setVisibility(View.GONE);
                viewHolder.rl_attachment.setVisibility(View.VISIBLE);
                viewHolder.tv_file_name.setText(list.getAttachment());
                viewHolder.iv_file_icon.setImageResource(R.drawable.ic_pdf);
            }

            else if(list.getAttachment().contains("doc"))
            {
                viewHolder.iv_post_image.setVisibility(View.GONE);
                viewHolder.rl_attachment.setVisibility(View.VISIBLE);
                viewHolder.tv_file_name.setText(list.getAttachment());
                viewHolder.iv_file_icon.setImageResource(R.drawable.doc_icon_image);
            }

            else if(list.getAttachment().contains(".jpg") || list.getAttachment().contains(".png"))
            {
                // Image attachments are shown inline, and the attachment string itself is used as
                // the image URL.
                viewHolder.iv_post_image.setVisibility(View.VISIBLE);

                Picasso.with(context)
                        .load(list.getAttachment())
                        .error(R.drawable.icon_profile)
                        .into(viewHolder.iv_post_image);
            }
        }

        else if(list.getImg_status().equals("1") && list.getAttchment_status().equals("0"))
        {
            // Image flag "1" with attachment flag "0": only the image is loaded and no attachment
            // view is changed.
            Picasso.with(context)
                    .load(list.getQus_img())
                    .error(R.drawable.icon_profile)
                    .into(viewHolder.civ_user_image);
        }


        else if(list.getImg_status().equals("0") && list.getAttchment_status().equals("1"))
        {
            // Image flag "0" with attachment flag "1": the attachment is handled exactly as above,
            // without loading qus_img. Flag values outside these three pairs leave the row with
            // only its name, text and timing.
            if(list.getAttachment().contains("pdf"))
            {
                viewHolder.iv_post_image.setVisibility(View.GONE);
                viewHolder.rl_attachment.setVisibility(View.VISIBLE);
                viewHolder.tv_file_name.setText(list.getAttachment());
                viewHolder.iv_file_icon.setImageResource(R.drawable.ic_pdf);
            }

            else if(list.getAttachment().contains("doc"))
            {
                viewHolder.iv_post_image.setVisibility(View.GONE);
                viewHolder.rl_attachment.setVisibility(View.VISIBLE);
                viewHolder.tv_file_name.setText(list.getAttachment());
                viewHolder.iv_file_icon.setImageResource(R.drawable.doc_icon_image);
            }

            else if(list.getAttachment().contains(".jpg") || list.getAttachment().contains(".png"))
            {
                viewHolder.iv_post_image.setVisibility(View.VISIBLE);

                Picasso.with(context)
                        .load(list.getAttachment())
                        .error(R.drawable.icon_profile)
                        .into(viewHolder.iv_post_image);
            }
        }

        // The attachment string is parsed as a URI and handed to whichever app handles
        // ACTION_VIEW, so it needs to be a full URL for a viewer to open it.
        viewHolder.rl_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(list.getAttachment()));
                context.startActivity(i);
            }
        });

        // Approving needs an explicit "Yes"; only that button sends the request.
        viewHolder.btn_post_approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;

                builder = new AlertDialog.Builder(context);

                builder.setMessage("Are you sure to approve this post?");
                // Being cancelable lets back or a tap outside close the dialog with no request,
                // the same as "No".
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The post's qus_id is sent as the server's post_id.
                                postApprovedApiCall(list.getQus_id());
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });

        // Removal follows the same confirm-then-request pattern as approval.
        viewHolder.btn_post_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);

                builder.setMessage("Are you sure to remove this post?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The post type is sent along with the id, so the delete call
                                // knows whether the post is an MCQ post ("2") or a regular one.
                                deletePostApiCall(list.getQus_id(),list.getPost_type());
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Follows the live list size; an empty list shows no rows.
        return discussPostApprovalReceiveList.size();
    }

    /**
     * Looks up every child view once per inflated row, so onBindViewHolder only sets content and
     * visibility.
     */
    class DiscussPostApprovalListViewHolder extends RecyclerView.ViewHolder
    {
        private CircleImageView civ_user_image;
        private TextView tv_user_name,tv_post_timing,tv_section_name,tv_post_text;
        private CardView card_view_attachment;
        private ImageView iv_file_icon,iv_post_image;
        private TextView tv_file_name,tv_like,tv_like_text;

        private Button btn_post_approve,btn_post_remove;

        private RelativeLayout rl_attachment,rl_mcq_section,rl_first_option,rl_second_option,rl_third_option,rl_fourth_option,
        rl_fifth_option;
        private TextView et_answer_option1,et_answer_option2,et_answer_option3,et_answer_option4,et_answer_option5;


        DiscussPostApprovalListViewHolder(@NonNull View itemView) {
            super(itemView);

            civ_user_image=itemView.findViewById(R.id.civ_user_image);
            tv_user_name=itemView.findViewById(R.id.tv_user_name);
            tv_post_timing=itemView.findViewById(R.id.tv_post_timing);
            tv_section_name=itemView.findViewById(R.id.tv_section_name);
            tv_post_text=itemView.findViewById(R.id.tv_post_text);
            card_view_attachment=itemView.findViewById(R.id.card_view_attachment);
            rl_attachment=itemView.findViewById(R.id.rl_attachment);
            iv_file_icon=itemView.findViewById(R.id.iv_file_icon);
            tv_file_name=itemView.findViewById(R.id.tv_file_name);
            iv_post_image=itemView.findViewById(R.id.iv_post_image);

            btn_post_approve=itemView.findViewById(R.id.btn_post_approve);
            btn_post_remove=itemView.findViewById(R.id.btn_post_remove);

            rl_mcq_section=itemView.findViewById(R.id.rl_mcq_section);
            rl_first_option=itemView.findViewById(R.id.rl_first_option);
            rl_second_option=itemView.findViewById(R.id.rl_second_option);
            rl_third_option=itemView.findViewById(R.id.rl_third_option);
            rl_fourth_option=itemView.findViewById(R.id.rl_fourth_option);
            rl_fifth_option=itemView.findViewById(R.id.rl_fifth_option);

            et_answer_option1=itemView.findViewById(R.id.et_answer_option1);
            et_answer_option2=itemView.findViewById(R.id.et_answer_option2);
            et_answer_option3=itemView.findViewById(R.id.et_answer_option3);
            et_answer_option4=itemView.findViewById(R.id.et_answer_option4);
            et_answer_option5=itemView.findViewById(R.id.et_answer_option5);
        }
    }

    /**
     * Shows a progress dialog, then POSTs status "1", the stored user id and the post id to
     * URL_POST_APPROVE.
     */
    private void postApprovedApiCall(final String post_id)
    {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_POST_APPROVE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        // The dialog is dismissed as soon as any response arrives, before the body is
                        // parsed.
                        progressDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            // getString throws JSONException when status_code or message is
                            // absent. The catch below only logs the error and hides the dialog,
                            // and the list is not reloaded.
                            String statusCode = obj.getString("status_code");
                            String message = obj.getString("message");

                            // Only a status_code of "200" counts as success: it shows a toast and
                            // reloads the pending list through the activity. Any other code just
                            // closes the dialog with no message.
                            if (statusCode.equalsIgnoreCase("200")) {
                                Toast.makeText(context.getApplicationContext(), "The post is approved", Toast.LENGTH_SHORT).show();
                                discussPostApproveActivity.getAllPostWithoutApproval();

                            } else {
                                progressDialog.hide();
                            }
                            progressDialog.hide();
                        } catch (JSONException e) {
                            progressDialog.hide();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network or server errors only dismiss the dialog, with no message and no
                        // reload.
                        progressDialog.dismiss();
                    }
                }) {


            // Volley calls getParams when it builds the form-encoded POST body.
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                params.put("status", "1");

                // The user id must already be stored under "user_id" in the ActivityPREF
                // preferences. Hashtable does not accept null values, so a missing id throws
                // NullPointerException when the body is built.
                params.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                params.put("post_id", post_id);
                return params;
            }
            // IMMEDIATE makes Volley's queue dispatch this request ahead of lower-priority
            // requests.
            public Priority getPriority() {
                return Priority.IMMEDIATE;
            }
        };

        // getCurrentTimeout sets a timeout of 50000 ms, which is 50 seconds, for each attempt.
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

        // Enqueues the request on the shared queue. Volley delivers the listener callbacks on the
        // main thread, so the toast and dialog calls there run on the UI thread.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Shows a spinner that cannot be cancelled, so it stays up until a response or error arrives.
     * Then it POSTs the post id and post type to URL_POST_DELETE.
     */
    private void deletePostApiCall(final String id, final String post_type)
    {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_POST_DELETE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject obj = new JSONObject(s);
                            String statusCode = obj.getString("status_code");
                            String message = obj.getString("message");

                            // Any response that parses and has both keys dismisses the dialog and
                            // reloads the list. Only a status_code of "200" shows "The post is
                            // removed"; otherwise the server message is shown.
                            progressDialog.dismiss();
                            discussPostApproveActivity.getAllPostWithoutApproval();

                            if (statusCode.equalsIgnoreCase("200")) {
                                Toast.makeText(context.getApplicationContext(), "The post is removed", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                            }

                        }
                        catch (JSONException e)
                        {
                            // A body that is not JSON, or that lacks the keys, is only logged. The
                            // dialog is dismissed and the list stays as it was.
                            e.printStackTrace();
                            progressDialog.dismiss();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError)
                    {
                        // A network error only closes the spinner, with no message and no reload.
                        progressDialog.dismiss();
                    }
                }) {

            protected Map<String, String> getParams()
            {

                // Only the post id and post type are sent; no user id is sent, unlike approval.
                Map<String, String> params = new Hashtable<String, String>();

                params.put("post_id",id);
                params.put("post_type",post_type);

                return params;
            }
        };

        // Uses the same 50-second per-attempt timeout as the approval request.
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
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }
}
