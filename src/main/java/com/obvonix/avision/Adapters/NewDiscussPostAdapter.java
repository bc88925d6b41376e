/*
 * Binds a list of discussion posts into RecyclerView rows and wires each row's buttons. For each
 * row, onBindViewHolder fills in the comment and like counts, the like state and the post's age.
 * It also shows either a multiple-choice block with up to five options or the post's text and
 * attachment. The click handlers read the post again by adapter position, or use the post captured
 * when the row was bound. The three-dots menu opens an edit screen or deletes the post, but only
 * after the stored user_id matches the post owner. The option handlers colour answers against the
 * option whose ans_status is "1". The other handlers open comments, share, preview the image or
 * toggle a like. Like and delete requests are queued through AppWebService with Volley. On a
 * response they set NewDiscussFragment.refresh_need and call getDiscussData on the fragment to
 * reload the list.
 */
package com.obvonix.avision.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.FacebookSdk;
import com.jsibbold.zoomage.ZoomageView;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.CommentActivity;
import com.obvonix.avision.Activity.NewDiscussMCQPostActivity;
import com.obvonix.avision.Activity.NewDiscussPostActivity;
import com.obvonix.avision.Fragments.NewDiscussFragment;
import com.obvonix.avision.Pojo.DiscussMcqAnswerOptionList;
import com.obvonix.avision.Pojo.DiscussMcqQuestionList;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.Utils.discuss_home_refresh.DiscussHomeRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDiscussPostAdapter extends RecyclerView.Adapter<NewDiscussPostAdapter.NewDiscussPostViewHolder> {

    private boolean isLiked = false;
    /**
     * Used to inflate rows, read colours and SharedPreferences, start activities and reach the
     * Volley queue, so it must stay valid while the adapter is attached.
     */
    private Context context;
    private DiscussHomeRefreshListener discussRefreshListener;
    /**
     * The caller's list, held by reference and never copied here. getItemCount reports its size,
     * and click handlers re-read it by the holder's current adapter position.
     */
    private ArrayList<DiscussPostInfoSetGet> discussPostInfoReceiveList;
    /**
     * Created once in the constructor and reused by every like request, so concurrent like taps
     * share one dialog.
     */
    private ProgressDialog progressDialogForLike;
    /**
     * Reloaded from SharedPreferences each time a row's menu is opened, then compared with the
     * post owner's id to allow edit or delete.
     */
    private String userId = "";
    /**
     * The fragment that owns the list. Like and delete responses call its getDiscussData to reload
     * the posts after the server changes.
     */
    private NewDiscussFragment newDiscussFragment;
    private String posting_date;
    private String posting_time;


    private String current_time;
    /**
     * Written by timeCalculation with the current time formatted in its GMT+1 pattern. Each call
     * overwrites it.
     */
    private String current_date;
    /**
     * answer1 to answer5 hold the ans_status of options one to five of the last MCQ row bound.
     * They belong to the whole adapter, so each bind overwrites them, and options past a shorter
     * list keep values from an earlier row.
     */
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String answer5;
    private int catalog_outdated;

    /**
     * Keeps references to the context, the post list and the owning fragment. It builds the shared
     * like dialog up front so likeApiCall can configure it without creating a new one.
     */
    public NewDiscussPostAdapter(Context context, ArrayList<DiscussPostInfoSetGet> discuss_post_details_List, NewDiscussFragment newDiscussFragment){
        this.context = context;
        this.discussPostInfoReceiveList = discuss_post_details_List;
        this.newDiscussFragment = newDiscussFragment;
        progressDialogForLike = new ProgressDialog(context);
    }

    @Override
    public NewDiscussPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.discuss_section_item_view, parent, false);
        return new NewDiscussPostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NewDiscussPostViewHolder holder, int position) {
        // The post captured here is also used by the comment, like, share and attachment handlers
        // below. The menu and option handlers instead re-read the list by adapter position.
        DiscussPostInfoSetGet discuss_post_holder_list = discussPostInfoReceiveList.get(position);

        // When the last position is bound, the fragment's static progress dialog is closed. This
        // runs every time that row is bound again, for example after scrolling back, and needs the
        // static dialog to be non-null by then.
        if(position==discussPostInfoReceiveList.size()-1)
        {
            NewDiscussFragment.discussProgressDialog.dismiss();
            NewDiscussFragment.discussProgressDialog.cancel();
        }

        // The count is a numeric string, so a null or non-numeric value throws and stops the bind.
        // Only values above one take the plural, so "0" shows "0 Comment" and "3" shows "3
        // Comments".
        if(Integer.parseInt(discuss_post_holder_list.getPost_comment_count())>1)
        {
            holder.tv_comment_count.setText(discuss_post_holder_list.getPost_comment_count()+" Comments");
        }
        else
        {
            holder.tv_comment_count.setText(discuss_post_holder_list.getPost_comment_count()+" Comment");
        }

        // Uses the same singular and plural rule as the comment count: "1" gives "1 Like" and "2"
        // gives "2 Likes".
        if(Integer.parseInt(discuss_post_holder_list.getLike_count())>1)
        {
            holder.tv_like_count.setText(discuss_post_holder_list.getLike_count()+" Likes");
        }
        else
        {
            holder.tv_like_count.setText(discuss_post_holder_list.getLike_count()+" Like");
        }

        // A like_status of "1" gives the enabled icon and colorPrimary text. The like click
        // handler later reads this text colour to decide whether a tap likes or unlikes, so the
        // two colours must stay in step.
        if(discuss_post_holder_list.getLike_status().equals("1"))
        {
            holder.iv_like.setImageResource(R.drawable.ic_like_enable);
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        else
        {
            holder.iv_like.setImageResource(R.drawable.ic_like_disable);
            holder.tv_like.setTextColor(context.getResources().getColor(R.color.md_black_1000));
        }


        if (discuss_post_holder_list.getPost_date() != null) {

            // The result is the absolute gap in milliseconds, so a post time ahead of now still
            // reads as a positive age. A parse failure gives 0, which shows as "0 min".
            long diff = timeCalculation(discuss_post_holder_list.getPost_date(), discuss_post_holder_list.getPosting_time());
            long minutes = diff / 1000 / 60;
            // A gap under an hour is shown in minutes. For example, 2,700,000 ms is 45 minutes and
            // shows "45 mins", while 0 or 1 minute uses the singular "min".
            if(minutes<60)
            {
                if(minutes>1)
                    holder.tv_post_timing.setText(String.valueOf(minutes)+" mins");
                else
                    holder.tv_post_timing.setText(String.valueOf(minutes)+" min");

            }
            else
            {
                // The minutes are turned into whole hours by integer division. For example,
                // 5,400,000 ms is 90 minutes, which becomes 1 hour and shows "1 hour".
                minutes = minutes / 60;
                if(minutes<24)
                {
                    if(minutes>1)
                        holder.tv_post_timing.setText(String.valueOf(minutes)+" hours");
                    else
                        holder.tv_post_timing.setText(String.valueOf(minutes)+" hour");

                }
                else
                {
                    // This branch needs at least 24 hours, so days is never below 1 and the final
                    // else covers exactly one day. For example, 4,320 minutes is 72 hours, which
                    // is 3 days and shows "3 days". Anything over 30 days shows the post date as
                    // dd/MM/yyyy instead.
                    minutes = minutes / 24;
                    if(minutes>30)
                    {
                        // parseDateToddMMyyyy returns null when the stored date does not match
                        // yyyy-MM-dd, and that null is what gets set on the TextView.
                        String changed_date_format = parseDateToddMMyyyy(discuss_post_holder_list.getPost_date());
                        holder.tv_post_timing.setText(changed_date_format);

                    }
                    else if(minutes>1 && minutes<=30)
                    {
                        holder.tv_post_timing.setText(String.valueOf(minutes)+" days");
                    }
                    else
                    {
                        holder.tv_post_timing.setText(String.valueOf(minutes)+" day");
                    }

                }
            }
        }
        // Only the first question of a post is shown. Its text replaces the post text, and its
        // options fill the five fixed option rows.
        if(discuss_post_holder_list.getQuestionList()!=null && discuss_post_holder_list.getQuestionList().size()>0)
        {
            // The option list of the first question is read without a null check, so a post with
            // questions needs a non-null option list.
            int mylistSize = discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().size();
            holder.tv_post_text.setText(discuss_post_holder_list.getQuestionList().get(0).getQuestion());

            if(mylistSize>0)
            {
                holder.rl_mcq_section.setVisibility(View.VISIBLE);
                // The loop index picks the row: index 0 fills the first row and index 4 fills the
                // fifth. Options at index 5 or higher match no branch and are not shown.
                for(int i=0;i<mylistSize;i++)
                {
                    if(i==0)
                    {
                        holder.rl_first_option.setVisibility(View.VISIBLE);
                        holder.et_answer_option1.setText(discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                        answer1 = discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                    }

                    if(i==1)
                    {
                        holder.rl_second_option.setVisibility(View.VISIBLE);
                        holder.et_answer_option2.setText(discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                        answer2 = discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                    }

                    if(i==2)
                    {
                        holder.rl_third_option.setVisibility(View.VISIBLE);
                        holder.et_answer_option3.setText(discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                        answer3 = discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                    }
                    if(i==3)
                    {
                        holder.rl_fourth_option.setVisibility(View.VISIBLE);
                        holder.et_answer_option4.setText(discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                        answer4 = discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                    }
                    if(i==4)
                    {
                        holder.rl_fifth_option.setVisibility(View.VISIBLE);
                        holder.et_answer_option5.setText(discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer());
                        answer5 = discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getAns_status();
                    }
                }
            }
            else
            {
                holder.rl_mcq_section.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.rl_mcq_section.setVisibility(View.GONE);
        }
        // Html.fromHtml is used so markup or entities in the user name display as formatted text
        // rather than raw tags.
        holder.tv_user_name.setText(Html.fromHtml(discuss_post_holder_list.getUser_name()));
        // Picasso loads the profile image in the background and falls back to icon_profile if the
        // load fails.
        Picasso.with(context).load(discuss_post_holder_list.getUser_profile_img()).error(R.drawable.icon_profile).into(holder.civ_user_image);

        // The section name is set only when present. When it is null the TextView keeps whatever
        // text it had before.
        if(discuss_post_holder_list.getSection_name()!=null)
        {
            holder.tv_section_name.setText(Html.fromHtml(discuss_post_holder_list.getSection_name()));

        }


        // The text is made visible here because the attachment-only branch below hides it, and
        // rows are recycled between posts. The four branches that follow choose the layout from
        // whether the text and the attachment are null.
        holder.tv_post_text.setVisibility(View.VISIBLE);

        /////// Neither text nor attachment
        if(discuss_post_holder_list.getAttachement()==null && discuss_post_holder_list.getText()==null)
        {
            Toast.makeText(context,"This is for mcq",Toast.LENGTH_SHORT);
        }

         /////// When there is only "text"
        else if(discuss_post_holder_list.getAttachement()==null && discuss_post_holder_list.getText()!=null)
        {
            // In this branch the attachment is null, so the first inner check is the one taken,
            // and it hides both the image and the file row.
            holder.tv_post_text.setText(discuss_post_holder_list.getText());
            if(discuss_post_holder_list.getAttachement()==null)
            {
                holder.iv_post_image.setVisibility(View.GONE);
                holder.rl_attachment.setVisibility(View.GONE);
            }
            else if(discuss_post_holder_list.getAttachement().equals(""))
            {
                holder.rl_attachment.setVisibility(View.GONE);
            }
            else if(discuss_post_holder_list.getAttachement().contains("pdf") )
            {
                holder.iv_post_image.setVisibility(View.GONE);
                holder.rl_attachment.setVisibility(View.VISIBLE);
                holder.tv_place_of_file.setText(discuss_post_holder_list.getAttachement());
                holder.iv_file_icon.setImageResource(R.drawable.ic_pdf);


            }
            else if(discuss_post_holder_list.getAttachement().contains("doc") )
            {
                holder.iv_post_image.setVisibility(View.GONE);
                holder.rl_attachment.setVisibility(View.VISIBLE);
                holder.tv_place_of_file.setText(discuss_post_holder_list.getAttachement());
                holder.iv_file_icon.setImageResource(R.drawable.doc_icon_image);


            }

             else if(discuss_post_holder_list.getAttachement().contains("jpeg") || discuss_post_holder_list.getAttachement().contains("jpg") || discuss_post_holder_list.getAttachement().contains("png") )
            {
                holder.iv_post_image.setVisibility(View.VISIBLE);
                holder.rl_attachment.setVisibility(View.GONE);

                Picasso.with(context).load(discuss_post_holder_list.getAttachement())
                        .skipMemoryCache()
                        .placeholder(R.drawable.icon_profile)
                        .error(R.drawable.icon_profile)
                        .into(holder.iv_post_image);


            }


        }

        ////// When there are no text, but there is file attachment
        else if(discuss_post_holder_list.getAttachement()!=null && discuss_post_holder_list.getText()==null)
        {
            // With an attachment but no text, the attachment is treated as an image and loaded
            // with Picasso whatever its file type. The file row's visibility is not changed here.
            holder.tv_post_text.setVisibility(View.GONE);
            holder.iv_post_image.setVisibility(View.VISIBLE);

            // skipMemoryCache stops Picasso from reading or storing this image in its memory
            // cache, so each bind loads it again from disk or the network. The profile icon stands
            // in while loading and on error.
            Picasso.with(context).load(discuss_post_holder_list.getAttachement())
                    .skipMemoryCache()
                    .placeholder(R.drawable.icon_profile)
                    .error(R.drawable.icon_profile)
                    .into(holder.iv_post_image);


        }


        /////// When there are both text and attachment
        else
        {

            // The file type is found by substring tests on the whole attachment string, in the
            // order pdf, doc, then image. For example, "notes.docx" contains "doc" and gets the
            // doc icon. A string matching none of them leaves the views as they were.
            if (discuss_post_holder_list.getAttachement().contains("pdf")) {
                holder.iv_post_image.setVisibility(View.GONE);
                holder.rl_attachment.setVisibility(View.VISIBLE);
                holder.tv_place_of_file.setText(discuss_post_holder_list.getAttachement());
                holder.iv_file_icon.setImageResource(R.drawable.ic_pdf);


            }


            else if (discuss_post_holder_list.getAttachement().contains("doc")) {
                holder.iv_post_image.setVisibility(View.GONE);
                holder.rl_attachment.setVisibility(View.VISIBLE);
                holder.tv_place_of_file.setText(discuss_post_holder_list.getAttachement());
                holder.iv_file_icon.setImageResource(R.drawable.doc_icon_image);


            }

            else if (discuss_post_holder_list.getAttachement().contains("jpeg") || discuss_post_holder_list.getAttachement().contains("jpg") || discuss_post_holder_list.getAttachement().contains("png")) {
                holder.iv_post_image.setVisibility(View.VISIBLE);
                holder.rl_attachment.setVisibility(View.GONE);

                Picasso.with(context).load(discuss_post_holder_list.getAttachement())
                        .skipMemoryCache()
                        .placeholder(R.drawable.icon_profile)
                        .error(R.drawable.icon_profile)
                        .into(holder.iv_post_image);

            }


            // The text is set after the attachment layout, so it shows above or beside whichever
            // attachment view was chosen.
            holder.tv_post_text.setText(discuss_post_holder_list.getText());

        }


        // Each tap builds a fresh popup menu. The menu choice is then handled against the post at
        // the holder's current position.
        holder.tv_three_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(context,holder.tv_three_dots);
                //Inflating the Popup using xml file
                popup.inflate(R.menu.discuss_menu_for_all_post);

                SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // The default is null, so with no stored user_id the equals checks below return
                // false and both edit and delete are refused.
                userId = sharedPreferences.getString("user_id", null);


                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId())
                        {
                            case R.id.edit_post:
                                // getAdapterPosition returns where the holder sits at tap time.
                                // This can differ from the bind-time position after the list has
                                // changed.
                                int position = holder.getAdapterPosition();
                                // This static flag is set on every edit choice, even when the
                                // ownership check below refuses the edit.
                                Const.FROM_EDIT_POST="1";

                                if(discussPostInfoReceiveList.get(position).getPost_user_id().equals(userId))
                                {
                                    // A post_type_status of "2" opens the MCQ editor with the
                                    // first question's text and options. Any other value opens the
                                    // text and attachment editor.
                                    if(discussPostInfoReceiveList.get(position).getPost_type_status().equals("2"))
                                    {

                                        ArrayList<DiscussMcqQuestionList> answerOptionLists = new ArrayList<>();
                                        String mcq_discuss_post_id = discussPostInfoReceiveList.get(position).getPost_id();
                                        String post_text = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getQuestion();

                                        ArrayList<DiscussMcqAnswerOptionList> answerList  = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList();
                                        // The intent is built on the application context from
                                        // FacebookSdk, but it is started through the adapter's
                                        // context.
                                        Intent editMCQPostIntent = new Intent(FacebookSdk.getApplicationContext(), NewDiscussMCQPostActivity.class);
                                        Bundle bundle = new Bundle();
                                        // FROM_SCREEN is a static label set just before the editor
                                        // is launched, alongside FROM_EDIT_POST.
                                        Const.FROM_SCREEN = "MCQ Post";
                                        bundle.putString("post_id", mcq_discuss_post_id);
                                        bundle.putString("post_text", post_text);


                                        // The option list goes in as a Serializable ArrayList, so
                                        // its elements must be serializable for the bundle to
                                        // carry them.
                                        bundle.putSerializable("answerList",answerList );

                                        editMCQPostIntent.putExtras(bundle);
                                        context.startActivity(editMCQPostIntent);
                                    }
                                    else
                                    {
                                        // These fields are copied into the bundle under the keys
                                        // that the text post editor is given.
                                        String post_id = discussPostInfoReceiveList.get(position).getPost_id();
                                        String post_name = discussPostInfoReceiveList.get(position).getUser_name();
                                        String post_text = discussPostInfoReceiveList.get(position).getText();
                                        String post_section_name = discussPostInfoReceiveList.get(position).getSection_name();
                                        String post_attachment = discussPostInfoReceiveList.get(position).getAttachement();
                                        Intent intent_edit_discuss_post = new Intent(FacebookSdk.getApplicationContext(), NewDiscussPostActivity.class);
                                        Bundle bundle = new Bundle();
                                        Const.FROM_SCREEN = "Query Post";
                                        bundle.putString("post_id", post_id);
                                        bundle.putString("post_text", post_text);
                                        bundle.putString("post_section_name", post_section_name);
                                        bundle.putString("post_attachment", post_attachment);
                                        intent_edit_discuss_post.putExtras(bundle);
                                        context.startActivity(intent_edit_discuss_post);

                                    }

                                    }
                                    else
                                {
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"You cannot edit other user's post",Toast.LENGTH_LONG).show();
                                }

                                return true;
                            case R.id.delete_post:

                                // Delete does not change the local list. The row only goes away
                                // when the fragment reloads after a successful response.
                                int pos = holder.getAdapterPosition();
                                String delete_post_id = discussPostInfoReceiveList.get(pos).getPost_id();
                                String post_type = discussPostInfoReceiveList.get(pos).getPost_type_status();


                                if(discussPostInfoReceiveList.get(pos).getPost_user_id().equals(userId))
                                {
                                    // The post type is sent with the id so the server receives
                                    // both for the delete request.
                                    deletePostApiCall(delete_post_id,post_type);
                                }
                                else
                                {
                                    Toast.makeText(FacebookSdk.getApplicationContext(),"You cannot delete other user's post",Toast.LENGTH_LONG).show();
                                }



                                return true;
                            default:
                                return false;
                        }
                    }
                });
                //displaying the popup
                popup.show();

            }
        });

        holder.rl_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Only http and https links are opened, as a browsable ACTION_VIEW. Other schemes,
                // or a relative string with a null scheme, do nothing when tapped.
                Uri attachmentUri = Uri.parse(discuss_post_holder_list.getAttachement());
                String scheme = attachmentUri.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, attachmentUri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    context.startActivity(intent);
                }

            }
        });
        
        // Tapping the first option looks through the first question's options for those whose
        // ans_status is "1". The correct option is painted answeredColor, and the first row is
        // painted wrongAnswerCode unless it is the correct one. For example, if index 2 is
        // correct, the third row turns answered and the first turns wrong. If no option has "1",
        // nothing changes, and the colours are not reset later by binding.
        holder.rl_first_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if(discussPostInfoReceiveList.get(position).getQuestionList()!=null && discussPostInfoReceiveList.get(position).getQuestionList().size()>0)
                {
                    int mylistSize = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().size();
                    for(int j = 0; j<mylistSize;j++){
                        // ans_status must be non-null for every option, since equals is called on
                        // it directly.
                        if(discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().get(j).getAns_status().equals("1"))
                        {
                            if(j==0)
                            {
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                            }
                            else if(j==1)
                            {
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }

                            else if(j==2)
                            {
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==3)
                            {
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else
                            {
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                        }
                    }
                }
            }
        });


        // Tapping the option's text forwards to the row's handler, so text and row behave the
        // same.
        holder.et_answer_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rl_first_option.performClick();
            }
        });


        // Same scan as the first option, but here the second row is the one painted wrong when
        // another index is correct. At index 1 it is painted answered.
        holder.rl_second_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if(discussPostInfoReceiveList.get(position).getQuestionList()!=null && discussPostInfoReceiveList.get(position).getQuestionList().size()>0)
                {
                    int mylistSize = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().size();
                    for(int j = 0; j<mylistSize;j++){
                        if(discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().get(j).getAns_status().equals("1"))
                        {

                            if(j==0)
                            {
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==1)
                            {
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                            }
                            else if(j==2)
                            {
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==3)
                            {
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else
                            {
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                        }
                    }
                }
            }


        });

        holder.et_answer_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rl_second_option.performClick();

            }
        });

        // Same scan, with the third row as the chosen answer. It is painted answered at index 2
        // and wrong otherwise.
        holder.rl_third_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if(discussPostInfoReceiveList.get(position).getQuestionList()!=null && discussPostInfoReceiveList.get(position).getQuestionList().size()>0)
                {
                    int mylistSize = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().size();
                    for(int j = 0; j<mylistSize;j++){
                        if(discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().get(j).getAns_status().equals("1"))
                        {

                            if(j==0)
                            {
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==1)
                            {
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==2)
                            {
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                            }
                            else if(j==3)
                            {
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else
                            {
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                        }
                    }
                }
            }

        });


        holder.et_answer_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rl_third_option.performClick();
            }
        });

        // Same scan, with the fourth row as the chosen answer. It is painted answered at index 3
        // and wrong otherwise.
        holder.rl_fourth_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if(discussPostInfoReceiveList.get(position).getQuestionList()!=null && discussPostInfoReceiveList.get(position).getQuestionList().size()>0)
                {
                    int mylistSize = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().size();
                    for(int j = 0; j<mylistSize;j++){
                        if(discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().get(j).getAns_status().equals("1"))
                        {

                            if(j==0)
                            {
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==1)
                            {
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));

                            }

                            else if(j==2)
                            {
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==3)
                            {
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                            }
                            else
                            {
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                        }
                    }
                }
            }

        });


        holder.et_answer_option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rl_fourth_option.performClick();
            }
        });


        // Same scan, with the fifth row as the chosen answer. It is painted answered at index 4 or
        // any higher index, and wrong otherwise.
        holder.rl_fifth_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();

                if(discussPostInfoReceiveList.get(position).getQuestionList()!=null && discussPostInfoReceiveList.get(position).getQuestionList().size()>0)
                {
                    int mylistSize = discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().size();
                    for(int j = 0; j<mylistSize;j++){
                        if(discussPostInfoReceiveList.get(position).getQuestionList().get(0).getAnswerOptionList().get(j).getAns_status().equals("1"))
                        {


                            if(j==0)
                            {
                                holder.rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));

                            }
                            else if(j==1)
                            {
                                holder.rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==2)
                            {
                                holder.rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else if(j==3)
                            {
                                holder.rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                            }
                            else
                            {
                                holder.rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                            }
                        }
                    }
                }
            }


        });

        holder.et_answer_option5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.rl_fifth_option.performClick();
            }
        });


        // Opens CommentActivity with the whole post object serialized under "post_details". This
        // uses the post captured at bind time rather than looking it up again by position.
        holder.ll_for_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("post_details", discuss_post_holder_list);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        // Tapping the count opens comments through the same handler as the comment button.
        holder.tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ll_for_comment.performClick();
            }
        });


        holder.ll_for_like.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // The request is queued first, and the row is then updated straight away from what
                // it currently shows, not from the post data.
                likeApiCall(discuss_post_holder_list.getPost_id());




                // The count is parsed back from the displayed text. "Likes" is checked before
                // "Like" because "Like" is part of "Likes", and replacing it first would leave a
                // stray "s". If parsing fails, count stays 0.
                String like_count = String.valueOf(holder.tv_like_count.getText());
                String like_count_string = "";
                if(like_count.contains("Likes"))
                    {
                    like_count_string = like_count.replace("Likes","");
                    }
                else if(like_count.contains("Like"))
                {
                    like_count_string = like_count.replace("Like","");
                }
                int count = 0;
                try {
                    count = Integer.parseInt( like_count_string.toString().trim());
                }
                catch (NumberFormatException ne)
                {
                    //Not an integer
                    System.out.println("Could not parse " + ne);
                }

                // The like direction comes from the label colour that was set at bind time. A
                // colorPrimary label means the post is liked, so the tap unlikes it. For example,
                // "5 Likes" when liked becomes "4 Likes", and "1 Like" when not liked becomes "2
                // Likes".
                if(holder.tv_like.getCurrentTextColor() == context.getResources().getColor(R.color.colorPrimary))
                {
                    holder.iv_like.setImageResource(R.drawable.ic_like_disable);
                    holder.tv_like.setTextColor(context.getResources().getColor(R.color.md_black_1000));
                    holder.tv_like_count.setText(String.valueOf(count)+" Likes");

                    // Unliking from "1 Like" gives 0, which shows "0 Like" because only counts
                    // above one take the plural.
                    count = count-1;
                    if(count>1)
                    {
                        holder.tv_like_count.setText(String.valueOf(count)+" Likes");
                    }
                    else
                    {
                        holder.tv_like_count.setText(String.valueOf(count)+" Like");
                    }

                }
                else
                {
                    holder.iv_like.setImageResource(R.drawable.ic_like_enable);
                    holder.tv_like.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    holder.tv_like_count.setText(String.valueOf(count)+" Likes");

                    count = count+1;
                    if(count>1)
                    {
                        holder.tv_like_count.setText(String.valueOf(count)+" Likes");
                    }
                    else
                    {
                        holder.tv_like_count.setText(String.valueOf(count)+" Like");
                    }

                }
            }
        });

        holder.ll_for_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "Discuss Post");

                    // The message starts with the post text, or an empty string. It then adds
                    // either the attachment on a new line or, when there is no attachment, the
                    // first question's options numbered from 1. For example, text "Q?" with
                    // options A and B gives "Q?\n1) A\n2) B".
                    String shareMessage = discuss_post_holder_list.getText() != null ? discuss_post_holder_list.getText() : "";
                    if(discuss_post_holder_list.getAttachement()!=null)
                    {
                        shareMessage += "\n"+discuss_post_holder_list.getAttachement();
                    }
                    else if(discuss_post_holder_list.getAttachement()==null && discuss_post_holder_list.getQuestionList().size() > 0)
                    {
                        for(int i=0;i<discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().size();i++)
                        {
                            String optionTex = (i+1)+") "+discuss_post_holder_list.getQuestionList().get(0).getAnswerOptionList().get(i).getMcq_answer();
                            shareMessage += "\n"+optionTex;
                        }
                    }

                    share.putExtra(Intent.EXTRA_TEXT, shareMessage);



                    // A chooser lets the user pick the target app. Any exception while building or
                    // launching the share is caught and dropped, so the tap then does nothing
                    // visible.
                    context.startActivity(Intent.createChooser(share, "select application"));
                }
                catch(Exception e) {
                    e.toString();
                }

            }
        });


        holder.iv_post_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The preview is a full-screen translucent dialog that reuses the drawable already
                // shown in the row, so nothing is downloaded again. Back dismisses it because it
                // is cancelable, and so does the close button.
                final Dialog nagDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                nagDialog.setCancelable(true);
                nagDialog.setContentView(R.layout.preview_image);
                View btnClose = nagDialog.findViewById(R.id.btnIvClose);
                ZoomageView ivPreview = (ZoomageView)nagDialog.findViewById(R.id.iv_preview_image);
                ivPreview.setImageDrawable(holder.iv_post_image.getDrawable());

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nagDialog.dismiss();
                    }
                });
                nagDialog.show();

            }
        });

    }


    /**
     * Writes the bitmap as a JPEG at quality 90 to the app's external cache directory, naming the
     * file after the current time in milliseconds. It returns a file Uri for it, or null if
     * writing fails with an IOException.
     */
    public Uri getUriData(Bitmap bitmap) {
        Uri bmpUri = null;
        try {
            // Use methods on Context to access package-specific directories on external storage.
            File file =  new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file)  ;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so the list owner must notify the
        // adapter after changing it.
        return discussPostInfoReceiveList.size();
    }

    /**
     * Looks up each row view once when the row is inflated, so binding and the click handlers
     * reuse the cached references instead of searching the view tree again.
     */
    class NewDiscussPostViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_like_text;
        private TextView tv_three_dots;
        private TextView tv_user_name;
        private TextView tv_post_timing;
        private TextView tv_section_name;
        private TextView tv_like_count;
        private TextView tv_comment_count;
        private TextView tv_share_count;
        private ImageView civ_user_image;

        //For attachment
        private RelativeLayout rl_attachment;
        private ImageView iv_post_image;
        private TextView tv_post_text;
        private TextView tv_place_of_file;
        private ImageView iv_file_icon;

        //For MCQ
        private RelativeLayout rl_mcq_section;
        private RelativeLayout rl_first_option;
        private RelativeLayout rl_second_option;
        private RelativeLayout rl_third_option;
        private RelativeLayout rl_fourth_option;
        private RelativeLayout rl_fifth_option;
        private TextView et_answer_option1;
        private TextView et_answer_option2;
        private TextView et_answer_option3;
        private TextView et_answer_option4;
        private TextView et_answer_option5;
        private LinearLayout ll_for_like;
        private ImageView iv_like;
        private TextView tv_like;
        private LinearLayout ll_for_comment;
        private LinearLayout ll_for_share;

        /**
         * The ids must exist in discuss_section_item_view. A missing id leaves its field null, and
         * onBindViewHolder would then fail when it uses that field.
         */
        NewDiscussPostViewHolder(View itemView) {
            super(itemView);
            tv_three_dots = itemView.findViewById(R.id.tv_three_dots);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_post_timing = itemView.findViewById(R.id.tv_post_timing);
            tv_section_name = itemView.findViewById(R.id.tv_section_name);
            tv_like_count = itemView.findViewById(R.id.tv_like_count);
            tv_comment_count = itemView.findViewById(R.id.tv_comment_count);
            tv_share_count = itemView.findViewById(R.id.tv_share_count);
            civ_user_image = itemView.findViewById(R.id.civ_user_image);

            rl_attachment = itemView.findViewById(R.id.rl_attachment);
            iv_post_image = itemView.findViewById(R.id.iv_post_image);
            tv_post_text = itemView.findViewById(R.id.tv_post_text);
            tv_place_of_file = itemView.findViewById(R.id.tv_place_of_file);
            iv_file_icon = itemView.findViewById(R.id.iv_file_icon);

            rl_mcq_section = itemView.findViewById(R.id.rl_mcq_section);
            rl_first_option = itemView.findViewById(R.id.rl_first_option);
            rl_second_option = itemView.findViewById(R.id.rl_second_option);
            rl_third_option = itemView.findViewById(R.id.rl_third_option);
            rl_fourth_option = itemView.findViewById(R.id.rl_fourth_option);
            rl_fifth_option = itemView.findViewById(R.id.rl_fifth_option);
            et_answer_option1 = itemView.findViewById(R.id.et_answer_option1);
            et_answer_option2 = itemView.findViewById(R.id.et_answer_option2);
            et_answer_option3 = itemView.findViewById(R.id.et_answer_option3);
            et_answer_option4 = itemView.findViewById(R.id.et_answer_option4);
            et_answer_option5 = itemView.findViewById(R.id.et_answer_option5);

            ll_for_like = itemView.findViewById(R.id.ll_for_like);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_like = itemView.findViewById(R.id.tv_like);
            ll_for_comment = itemView.findViewById(R.id.ll_for_comment);
            ll_for_share = itemView.findViewById(R.id.ll_for_share);




        }
    }

    /*Api call for Like */
    private void likeApiCall( final String post_id) {
        // The shared dialog is set to a spinner with no cancel, and the response callbacks below
        // hide it.
        progressDialogForLike.setMessage("Loading....");
        progressDialogForLike.setProgressStyle(

                ProgressDialog.STYLE_SPINNER);

        progressDialogForLike.setCancelable(false);



        // Posts user_id and post_id to the like URL. Both a parsed response and a network error
        // lead to a reload through the fragment, so the row shows server state after the local
        // toggle.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.URL_LIKE_POST, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String message;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException if status_code or message is missing. The
                    // catch then only hides the dialog, with no refresh and no reload.
                    String statusCode = jsonObject.getString("status_code");
                    message = jsonObject.getString("message");
                    // The static refresh flag is set before the reload, so the fragment can see
                    // that fresh data is wanted.
                    NewDiscussFragment.refresh_need=true;
                    progressDialogForLike.hide();
                    newDiscussFragment.getDiscussData();

                } catch (JSONException  e) {
                    e.printStackTrace();
                    progressDialogForLike.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialogForLike.hide();
                newDiscussFragment.getDiscussData();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // A user_id must be stored in ActivityPREF, because Hashtable refuses null values
                // and put throws when the id is absent.
                Map<String, String> params = new Hashtable<>();

                SharedPreferences sharedPreferences = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                String userId = sharedPreferences.getString("user_id", null);


                //Adding parameters
                params.put("user_id", userId);
                params.put("post_id", post_id);
                return params;
            }
        };

        // The request waits up to 50,000 ms. retry rethrows the error, so Volley makes no second
        // attempt and sends the failure straight to the error listener. The 50000 from
        // getCurrentRetryCount is only what the policy reports as its count.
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
        // The request joins the app's shared Volley queue, and its callbacks run on the main
        // thread, which lets them touch the dialog and the fragment.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Reformats a yyyy-MM-dd string into dd/MM/yyyy using the default locale. If the input cannot
     * be parsed, the stack trace is printed and null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            // parse reads from the start of the string and may stop before the end, so trailing
            // text after a valid date is ignored.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }



    private long timeCalculation(String post_date, String posting_time) {
        long diffrence=0;
        // Joins the post date and time with a space so the combined string fits the yyyy-MM-dd
        // HH:mm:ss pattern.
        String time  = post_date+" "+posting_time;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        //Current
        Calendar cal = Calendar.getInstance(TimeZone
                .getTimeZone("GMT+1:00"));
        // The current time is formatted in GMT+1 and then parsed back with the same formatter. The
        // stored post time is parsed with that formatter too, so both are read as GMT+1 wall-clock
        // times, and formatting to whole seconds drops the milliseconds from now.
        dateFormat.setTimeZone(cal.getTimeZone());
        current_date = dateFormat.format(cal.getTime());

        try
        {
            Date date1 = dateFormat.parse(current_date );
            Date date2 = dateFormat.parse(time );
            // The absolute difference is in milliseconds. For example, a post at 10:00:00 and a
            // current time of 11:30:00 give 5,400,000 ms, which the caller shows as "1 hour".
            diffrence=Math.abs(date1.getTime() - date2.getTime());

        }
        catch(Exception e)
        {
            // Any failure, including a null date or time that produces the text "null", shows a
            // toast and leaves the result at 0.
            Toast.makeText(context,"Unable to find difference",Toast.LENGTH_SHORT).show();
        }
        return diffrence;
    }

    /*Api call for deleting a post */
    private void deletePostApiCall(final String delete_post_id, final String post_type) {
        // Each delete makes and shows its own spinner that cannot be cancelled. This blocks
        // further taps until a response or an error dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(

                ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(false);
        progressDialog.show();



        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                UrlsAvision.URL_POST_DELETE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                String message;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.getString("status_code");
                    message = jsonObject.getString("message");
                    // On a parsed response the list is flagged for refresh and reloaded. A network
                    // error only closes the dialog and does not reload.
                    NewDiscussFragment.refresh_need=true;
                    progressDialog.dismiss();
                    newDiscussFragment.getDiscussData();

                } catch (JSONException  e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the post id and type. Both must be non-null, because Hashtable throws on
                // null values.
                Map<String, String> params = new Hashtable<>();

                //Adding parameters
                params.put("post_id", delete_post_id);
                params.put("post_type", post_type);
                return params;
            }
        };

        // Uses the same policy as the like request: a 50,000 ms timeout, with any failure passed
        // straight to the error listener without a retry.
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
        // The request joins the same shared queue as the like requests, and the response and error
        // callbacks run on the main thread.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }


}
