/*
 * Shows one discussion post passed in through the intent extras, together with its comments, and
 * lets the user add a comment. onCreate runs initView first, which finds the views and reads
 * post_position and post_details from the extras. Then setUpPostContent fills in the post body,
 * the attachment, up to five MCQ options and the relative time, and wires the click handlers.
 * Last, the existing comments are copied into commentLists and shown in rv_comment.
 * timeCalculation also stores current_date, which commentPostApiCall later stamps on the new
 * comment. After a successful POST, the new count and the comment list are written back into
 * NewDiscussPostAdapterWithPagination.mPostItems at post_position, and the screen closes.
 */
package com.obvonix.avision.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Adapters.DiscussCommentAdapter;
import com.obvonix.avision.Adapters.NewDiscussPostAdapterWithPagination;
import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.Pojo.DiscussPostInfoSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.CommonMethodClass;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen works on one post only, and every handler reads that post from post_details, so
 * initView must have run before any of them.
 */
public class CommentActivity extends AppCompatActivity
{
    //Declaration section
    private Context context;
    private RecyclerView rv_comment;
    private NewDiscussFragmentWithPagination discussFragment;
    private TextView tv_three_dots;
    private TextView tv_user_name;
    private TextView tv_post_timing;
    private TextView tv_section_name;
    private TextView tv_like_count;
    private TextView tv_comment_count;
    private TextView tv_share_count;
    private ImageView iv_post_image;
    private RelativeLayout rl_attachment;
    private TextView tv_post_text;
    private TextView tv_place_of_file;
    private ImageView iv_file_icon;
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
    private EditText et_comment_text;
    private ImageView iv_send;

    /**
     * Index of this post in NewDiscussPostAdapterWithPagination.mPostItems, read from the
     * "post_position" extra; commentPostApiCall writes the updated count and comments back at this
     * index.
     */
    private int post_position;
    /**
     * The post being shown, deserialized from the "post_details" extra; it is assigned in
     * initView, and nearly every other method dereferences it.
     */
    private DiscussPostInfoSetGet post_details;
    private DiscussCommentAdapter discussCommentAdapter;
    Toolbar toolbar;
    TextView toolbar_title;
    private ImageView civ_user_image;
    private ProgressDialog progressDialog;
    /**
     * Set only by timeCalculation as a "yyyy-MM-dd HH:mm:ss" string, so it stays null when the
     * post has no posting time; it becomes the date of a newly added comment.
     */
    private String current_date;
    /**
     * Set in commentPostApiCall just before the request is built, because getParams sends it and
     * the success handler stamps it on the new comment.
     */
    private String current_time;
    /**
     * answer1 to answer5 hold the ans_status string of the options at indices 0 to 4, filled while
     * setUpPostContent reveals each option row.
     */
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String answer5;
    /**
     * The list the comment adapter displays; a successful post appends to this same instance and
     * hands it to mPostItems, so both hold the same list.
     */
    private ArrayList<DiscussCommentList> commentLists = new ArrayList<>();
    /**
     * Number of comments when the screen opened; the success handler reports this plus one as the
     * new count, e.g. 3 at open gives "4".
     */
    private int comment_list_size = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_discuss_section);
        context = this;
        // discussFragment is only constructed here, and no method of this file reads it.
        discussFragment = new NewDiscussFragmentWithPagination();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);

        // Back navigation calls onBackPressed and then finish, so the activity closes either way.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        // The order matters: initView assigns post_details, which setUpPostContent and the lines
        // after it dereference right away.
        initView();
        setUpPostContent();
        // The adapter is created only when the post has a comment list, so discussCommentAdapter
        // can stay null, and onResume checks for that.
        if (post_details.getCommentList()!=null){
            comment_list_size = post_details.getCommentList().size();
            // Builds a new DiscussCommentList for each comment, field by field, so commentLists is
            // a different list object from the one inside post_details.
            for (int fv=0;fv<post_details.getCommentList().size();fv++){
                DiscussCommentList comment_container = new DiscussCommentList();
                comment_container.setUser_img(post_details.getCommentList().get(fv).getUser_img());
                comment_container.setUser_name(post_details.getCommentList().get(fv).getUser_name());
                comment_container.setComment_id(post_details.getCommentList().get(fv).getComment_id());
                comment_container.setComment(post_details.getCommentList().get(fv).getComment());
                comment_container.setComment_time(post_details.getCommentList().get(fv).getComment_time());
                comment_container.setComment_date(post_details.getCommentList().get(fv).getComment_date());
                // The reply list is passed through as returned by the getter rather than rebuilt
                // entry by entry.
                comment_container.setReplyList(post_details.getCommentList().get(fv).getReplyList());
                commentLists.add(comment_container);
            }
            rv_comment.setLayoutManager(new LinearLayoutManager(context));
            discussCommentAdapter = new DiscussCommentAdapter(context, commentLists, post_position);
            rv_comment.setAdapter(discussCommentAdapter);
        }

        // Tapping the comment area forwards a click to the comment input, then focuses it and
        // opens the keyboard.
        ll_for_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_comment_text.performClick();
                et_comment_text.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_comment_text, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The send icon is the only trigger for posting; the request reads et_comment_text when
        // its parameters are built, not at the moment of the click.
        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                commentPostApiCall();
            }
            });
        // The title is the poster's name followed by "'s post", e.g. "X's post", and is set after
        // the content so post_details is already loaded.
        toolbar_title.setText(post_details.getUser_name()+"'s post");
    }

    /**
     * Fills the post header and body from post_details, then installs the handlers for the menu,
     * the attachment row and the five answer options; it relies on initView having run.
     */
    private void setUpPostContent() {

        // Only the first question of the list is used; its text goes into tv_post_text, and the
        // text branches further down may overwrite it.
        if (post_details.getQuestionList() != null)
        {
            if (post_details.getQuestionList().size() > 0){
                // getAnswerOptionList must be non-null whenever a question exists, because size()
                // is called on it directly.
                int answerOptionList_size = post_details.getQuestionList().get(0).getAnswerOptionList().size();
                tv_post_text.setText(post_details.getQuestionList().get(0).getQuestion());
                if (answerOptionList_size > 0){
                    rl_mcq_section.setVisibility(View.VISIBLE);
                    // Each index from 0 to 4 reveals its own row and stores that option's
                    // ans_status; options from index 5 on match no branch and are not shown.
                    for (int v= 0;v<answerOptionList_size;v++){
                        if (v == 0){
                            rl_first_option.setVisibility(View.VISIBLE);
                            et_answer_option1.setText(post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getMcq_answer());
                            answer1 = post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status();
                        }
                        if (v == 1) {
                            rl_second_option.setVisibility(View.VISIBLE);
                            et_answer_option2.setText(post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getMcq_answer());
                            answer2 = post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status();
                        }
                        if (v == 2) {
                            rl_third_option.setVisibility(View.VISIBLE);
                            et_answer_option3.setText(post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getMcq_answer());
                            answer3 = post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status();
                        }
                        if (v == 3) {
                            rl_fourth_option.setVisibility(View.VISIBLE);
                            et_answer_option4.setText(post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getMcq_answer());
                            answer4 = post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status();
                        }
                        if (v == 4) {
                            rl_fifth_option.setVisibility(View.VISIBLE);
                            et_answer_option5.setText(post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getMcq_answer());
                            answer5 = post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status();
                        }
                    }
                }else {
                    rl_mcq_section.setVisibility(View.GONE);
                }
            }
        }
        // The user name and section name go through Html.fromHtml, so markup or entities in them
        // are rendered rather than shown raw.
        tv_user_name.setText(Html.fromHtml(post_details.getUser_name()));
        // If the profile image fails to load, Picasso puts the icon_profile drawable in its place.
        Picasso.with(context).load(post_details.getUser_profile_img())
                .error(R.drawable.icon_profile)
                .into(civ_user_image);
        if (post_details.getSection_name() != null){
            tv_section_name.setText(Html.fromHtml(post_details.getSection_name()));
        }
        // The relative time is computed only when a posting time exists; otherwise tv_post_timing
        // keeps its layout text and current_date stays null.
        if (post_details.getPosting_time() != null){
            timeCalculation(post_details.getPost_date(),post_details.getPosting_time());
        }
        // The body layout depends on which of attachment and text are null: neither, text only,
        // attachment only, or both.
        if (post_details.getAttachement() == null && post_details.getText() == null)
        {
            Toast.makeText(context, "This is for mcq", Toast.LENGTH_SHORT);
        }
        else if (post_details.getAttachement() == null && post_details.getText() != null){
            // Text-only post: the post text replaces any question text set above, and because the
            // attachment is null in this branch, the first check hides the attachment row.
            tv_post_text.setText(post_details.getText());
            if (post_details.getAttachement() == null){
                rl_attachment.setVisibility(View.GONE);
            }else if(post_details.getAttachement().equals("")){
                rl_attachment.setVisibility(View.GONE);
            }else if(post_details.getAttachement().contains("pdf")){
                iv_post_image.setVisibility(View.GONE);
                rl_attachment.setVisibility(View.VISIBLE);
                tv_place_of_file.setText(post_details.getAttachement());
                iv_file_icon.setImageResource(R.drawable.ic_pdf);
            }else if (post_details.getAttachement().contains("doc")){
                iv_post_image.setVisibility(View.GONE);
                rl_attachment.setVisibility(View.VISIBLE);
                tv_place_of_file.setText(post_details.getAttachement());
                iv_file_icon.setImageResource(R.drawable.doc_icon_image);
            }else if (post_details.getAttachement().contains("jpeg") || post_details.getAttachement().contains("jpg") || post_details.getAttachement().contains("png")){
                iv_post_image.setVisibility(View.VISIBLE);
                rl_attachment.setVisibility(View.GONE);
                Picasso.with(context).load(post_details.getAttachement())
                        .skipMemoryCache()
                        .placeholder(R.drawable.icon_profile)
                        .error(R.drawable.icon_profile)
                        .into(iv_post_image);
            }
        }else if (post_details.getAttachement() != null && post_details.getText() == null)
        {
            // Attachment without text: the text view is hidden, which also hides any question
            // text, and the attachment is shown by the block below.
            tv_post_text.setVisibility(View.GONE);
        }
        if (post_details.getAttachement() != null) {
            // An attachment, with or without text: the kind is chosen by substring match in the
            // order pdf, doc, then jpeg, jpg or png. For example, "a.docx" takes the doc branch,
            // and a string matching none leaves both views as laid out.
            if (post_details.getAttachement().contains("pdf")){
                iv_post_image.setVisibility(View.GONE);
                rl_attachment.setVisibility(View.VISIBLE);
                tv_place_of_file.setText(post_details.getAttachement());
                iv_file_icon.setImageResource(R.drawable.ic_pdf);
            }
            else if (post_details.getAttachement().contains("doc")){
                iv_post_image.setVisibility(View.GONE);
                rl_attachment.setVisibility(View.VISIBLE);
                tv_place_of_file.setText(post_details.getAttachement());
                iv_file_icon.setImageResource(R.drawable.doc_icon_image);
            }else if (post_details.getAttachement().contains("jpeg") || post_details.getAttachement().contains("jpg") || post_details.getAttachement().contains("png")){
                iv_post_image.setVisibility(View.VISIBLE);
                rl_attachment.setVisibility(View.GONE);
                // Image attachments skip Picasso's memory cache and show icon_profile while
                // loading and on error.
                Picasso.with(context).load(post_details.getAttachement())
                        .skipMemoryCache()
                        .placeholder(R.drawable.icon_profile)
                        .error(R.drawable.icon_profile)
                        .into(iv_post_image);
            }

            // This is set after the attachment handling, so the post text replaces the question
            // text in this case too.
            tv_post_text.setText(post_details.getText());
        }
        tv_three_dots.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The popup is inflated again on every tap and anchored to the three-dots view.
                PopupMenu popupMenu = new PopupMenu(context, tv_three_dots);
                popupMenu.inflate(R.menu.discuss_menu_for_all_post);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        // Delete and edit are reported as handled by returning true, but neither
                        // one performs any action here.
                        int itemId = item.getItemId();
                        return itemId == R.id.delete_post || itemId == R.id.edit_post;
                    }
                });
                popupMenu.show();
            }
        });

        rl_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Opens the raw attachment string as a URI with ACTION_VIEW, so the system picks
                // the app that handles it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(post_details.getAttachement()));
                context.startActivity(browserIntent);
            }
        });

        // Answer check for the first option. Every option whose ans_status equals "1" is painted
        // answeredColor, and if that option is not the tapped one, the tapped row is painted
        // wrongAnswerCode. Example: tapping the first row when the third is correct colors the
        // third green-coded and the first wrong-coded.
        rl_first_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (post_details.getQuestionList() != null){
                    if (post_details.getQuestionList().size() > 0){
                        int answerOptionList_size = post_details.getQuestionList().get(0).getAnswerOptionList().size();
                        for (int v= 0;v<answerOptionList_size;v++)
                        {
                            // equals is called on ans_status, so every option must have a non-null
                            // status, or a NullPointerException is thrown.
                            if (post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status().equals("1")){
                                if (v == 0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                                else if (v == 1) {
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 2) {
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 3) {
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else {
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                            }
                        }
                    }
                }
            }
        });

        // Tapping an option's text forwards to its row, so the text and the row run the same
        // check.
        et_answer_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rl_first_option.performClick();
            }
        });

        // Same check as for the first option, with the second row as the tapped one: it turns
        // wrongAnswerCode unless the correct index is 1.
        rl_second_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Colors are only ever set, never cleared, so after several taps every wrong row
                // tapped stays wrongAnswerCode.
                if (post_details.getQuestionList() != null){
                    if (post_details.getQuestionList().size() > 0){
                        int answerOptionList_size = post_details.getQuestionList().get(0).getAnswerOptionList().size();
                        for (int v= 0;v<answerOptionList_size;v++)
                        {
                            if (post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status().equals("1")){
                                if (v == 0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 1) {
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                                else if (v == 2) {
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 3) {
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else {
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                            }
                        }
                    }
                }
            }
        });

        et_answer_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rl_second_option.performClick();
            }
        });

        // Same check with the third row as the tapped one; it is marked right only when index 2
        // has ans_status "1".
        rl_third_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (post_details.getQuestionList() != null){
                    if (post_details.getQuestionList().size() > 0){
                        int answerOptionList_size = post_details.getQuestionList().get(0).getAnswerOptionList().size();
                        for (int v= 0;v<answerOptionList_size;v++)
                        {
                            if (post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status().equals("1")){

                                if (v == 0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 1) {
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 2) {
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                                else if (v == 3) {
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else {
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                            }
                        }
                    }
                }
            }
        });

        et_answer_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rl_third_option.performClick();
            }
        });

        // Same check with the fourth row as the tapped one; index 3 is the only case that leaves
        // it answeredColor.
        rl_fourth_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (post_details.getQuestionList() != null){
                    if (post_details.getQuestionList().size() > 0){
                        int answerOptionList_size = post_details.getQuestionList().get(0).getAnswerOptionList().size();
                        for (int v= 0;v<answerOptionList_size;v++)
                        {
                            if (post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status().equals("1")){
                                if (v == 0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 1) {
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 2) {
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 3) {
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                                else {
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                            }
                        }
                    }
                }
            }
        });

        et_answer_option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rl_fourth_option.performClick();
            }
        });

        // Same check with the fifth row as the tapped one; the else branch, which covers index 4
        // and above, paints it answeredColor without a wrong mark.
        rl_fifth_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (post_details.getQuestionList() != null){
                    if (post_details.getQuestionList().size() > 0){
                        int answerOptionList_size = post_details.getQuestionList().get(0).getAnswerOptionList().size();
                        for (int v= 0;v<answerOptionList_size;v++)
                        {
                            if (post_details.getQuestionList().get(0).getAnswerOptionList().get(v).getAns_status().equals("1")){
                                if (v == 0){
                                    rl_first_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 1) {
                                    rl_second_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 2) {
                                    rl_third_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else if (v == 3) {
                                    rl_fourth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.wrongAnswerCode));
                                }
                                else {
                                    rl_fifth_option.setBackgroundColor(context.getResources().getColor(R.color.answeredColor));
                                }
                            }
                        }
                    }
                }
            }
        });

        et_answer_option5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                rl_fifth_option.performClick();
            }
        });
    }

    /**
     * Binds every view by id and then loads the post from the intent; it must run before
     * setUpPostContent and the comment setup in onCreate.
     */
    private void initView()
    {
        rv_comment = findViewById(R.id.rv_comment);
        tv_three_dots = findViewById(R.id.tv_three_dots);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_post_timing = findViewById(R.id.tv_post_timing);
        tv_section_name = findViewById(R.id.tv_section_name);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_comment_count = findViewById(R.id.tv_comment_count);
        tv_share_count = findViewById(R.id.tv_share_count);
        civ_user_image = findViewById(R.id.civ_user_image);
        rl_attachment = findViewById(R.id.rl_attachment);
        iv_post_image = findViewById(R.id.iv_post_image);
        tv_post_text = findViewById(R.id.tv_post_text);
        tv_place_of_file = findViewById(R.id.tv_place_of_file);
        iv_file_icon = findViewById(R.id.iv_file_icon);
        rl_mcq_section = findViewById(R.id.rl_mcq_section);
        rl_first_option = findViewById(R.id.rl_first_option);
        rl_second_option = findViewById(R.id.rl_second_option);
        rl_third_option = findViewById(R.id.rl_third_option);
        rl_fourth_option = findViewById(R.id.rl_fourth_option);
        rl_fifth_option = findViewById(R.id.rl_fifth_option);
        et_answer_option1 = findViewById(R.id.et_answer_option1);
        et_answer_option2 = findViewById(R.id.et_answer_option2);
        et_answer_option3 = findViewById(R.id.et_answer_option3);
        et_answer_option4 = findViewById(R.id.et_answer_option4);
        et_answer_option5 = findViewById(R.id.et_answer_option5);
        ll_for_like = findViewById(R.id.ll_for_like);
        iv_like = findViewById(R.id.iv_like);
        tv_like = findViewById(R.id.tv_like);
        ll_for_comment = findViewById(R.id.ll_for_comment);
        ll_for_share = findViewById(R.id.ll_for_share);
        et_comment_text = findViewById(R.id.et_comment_text);
        iv_send = findViewById(R.id.iv_send);
        // Requires the launching intent to carry extras with "post_details", since getExtras and
        // the cast result are used without null checks.
        Bundle extras = getIntent().getExtras();
        post_position = extras.getInt("post_position");
        post_details = (DiscussPostInfoSetGet) extras.getSerializable("post_details");
        // The counts come as strings and are parsed with Integer.parseInt, so a non-numeric value
        // throws NumberFormatException. Only values above 1 use the plural: "0 comment", "1
        // comment", "2 comments".
        if (Integer.parseInt(post_details.getPost_comment_count()) > 1){
            tv_comment_count.setText(post_details.getPost_comment_count()+" comments");
        }else {
            tv_comment_count.setText(post_details.getPost_comment_count()+" comment");
        }
        // Same singular and plural rule for likes: "1 Like" and "5 Likes".
        if (Integer.parseInt(post_details.getLike_count()) > 1){
            tv_like_count.setText(post_details.getLike_count()+" Likes");
        }else {
            tv_like_count.setText(post_details.getLike_count()+" Like");
        }
    }

    /**
     * Sends the typed comment to URL_COMMENT_POST with Volley, shows a blocking spinner until the
     * reply arrives, and on success updates the shared post list and closes the screen.
     */
    private void commentPostApiCall() {
        // cal.getTime() returns an instant, and the formatter below has no time zone of its own,
        // so it renders that instant in the device's default zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        Date currentLocalTime = cal.getTime();
        SimpleDateFormat date = new SimpleDateFormat("HH:mm:ss");
        String localTime = date.format(currentLocalTime);
        current_time = localTime;
        // The dialog cannot be cancelled, so it blocks input until the response handler or the
        // error listener closes it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_COMMENT_POST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try
                        {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);
                            // getString throws JSONException when a key is missing, and only a
                            // status_code of "200" records the comment locally; any other status
                            // shows the server message.
                            String status_code = obj.getString("status_code");
                            String message = obj.getString("message");

                            if (!status_code.equalsIgnoreCase("200")) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Counts from the size at open, not from commentLists, e.g. 5 existing
                            // comments produce "6".
                            int new_comment_added = comment_list_size+1;
                            // Writes straight into the static mPostItems list, so the discuss list
                            // shows the new count when this screen closes.
                            NewDiscussPostAdapterWithPagination.mPostItems.get(post_position).setPost_comment_count(String.valueOf(new_comment_added));
                            DiscussCommentList comment_container = new DiscussCommentList();
                            comment_container.setUser_name(Const.PROFILENAME);
                            comment_container.setUser_img(Const.PROFILE_PIC);
                            // "-1" marks a comment added locally and not yet given a server id.
                            comment_container.setComment_id("-1");
                            // The comment text is read again from the input when the reply
                            // arrives, so edits made while the dialog is up would not be possible
                            // anyway because it blocks input.
                            comment_container.setComment(et_comment_text.getText().toString());
                            comment_container.setComment_time(current_time);
                            // current_date is null here when the post had no posting time, since
                            // only timeCalculation sets it.
                            comment_container.setComment_date(current_date);
                            comment_container.setReplyList(new ArrayList<>());
                            commentLists.add(comment_container);
                            // Hands commentLists itself to the post item, so the list adapter and
                            // this screen share the same list with the new comment appended.
                            NewDiscussPostAdapterWithPagination.mPostItems.get(post_position).setCommentList(commentLists);
                            Toast.makeText(getApplicationContext(), "Your comment submitted successfully.", Toast.LENGTH_SHORT).show();
                            progressDialog.hide();
                            progressDialog.cancel();
                            // finish is called before onBackPressed, and both only close this
                            // activity, returning to the screen that opened it.
                            finish();
                            onBackPressed();
                        } catch (JSONException e) {
                            // On malformed JSON the spinner is hidden, but no comment is added and
                            // the screen stays open.
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and server errors only hide the spinner; nothing is shown to the
                        // user and the typed text remains in the input.
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams()
            {
                // user_id comes from the "ActivityPREF" preferences. Hashtable.put throws
                // NullPointerException on a null value, so user_id, current_time and post_id must
                // all be non-null when Volley builds the body.
                SharedPreferences sharedPreferences = getSharedPreferences("ActivityPREF", MODE_PRIVATE);
                Map<String, String> params = new Hashtable<>();
                params.put("user_id", sharedPreferences.getString("user_id", null));
                params.put("current_time", current_time);
                params.put("post_id", post_details.getPost_id());
                params.put("comment_text", et_comment_text.getText().toString());
                return params;
            }
        };

        // The policy returns fixed values: Volley reads getCurrentTimeout as milliseconds, so each
        // attempt waits up to 50000 ms. retry rethrows the error without lengthening the timeout,
        // so a failed attempt is not repeated.
        RetryPolicy policy = new RetryPolicy() {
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
        };

        // The policy must be attached before the request is queued, because Volley reads it while
        // the request runs.
        stringRequest.setRetryPolicy(policy);

//adding request to queue
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);

    }

    /**
     * Turns the post's date and time into a relative label such as "5 mins", "2 hours" or "3
     * days", or a formatted date once the post is more than 30 days old. As a side effect it
     * stores the current timestamp in current_date.
     */
    private void timeCalculation(String post_date,String post_time) {
        // Joins the two parts so they match the formatter's "yyyy-MM-dd HH:mm:ss" pattern, e.g.
        // "2020-01-01" and "10:00:00".
        String join_date_time = post_date + " " + post_time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        Date currentLocalTime = cal.getTime();
        // "Now" is formatted and parsed back with the same formatter, so it is truncated to whole
        // seconds and read in the same zone as the post time.
        current_date = simpleDateFormat.format(currentLocalTime);
        try {
            Date date1 = simpleDateFormat.parse(current_date);
            Date date2 = simpleDateFormat.parse(join_date_time);

            // Math.abs makes a post time in the future show as elapsed time instead of a negative
            // value.
            long difference = Math.abs(date1.getTime() - date2.getTime());
            long differenceDates = difference / 1000;
            long timorarily_days;
            // Integer division truncates at each step. Example: 10:00:00 to 12:30:00 is 9,000,000
            // ms, then 9000 s, then 150 min, then 2 hours, shown as "2 hours".
            long differenceDate = differenceDates / 60;
            // Below an hour it shows minutes; 0 and 1 both use the singular "min", as in "0 min".
            if (differenceDate < 60){
                if (differenceDate > 1){
                    tv_post_timing.setText(String.valueOf(differenceDate)+" mins");
                }else {
                    tv_post_timing.setText(String.valueOf(differenceDate)+" min");
                }
            }
            else {
                timorarily_days = differenceDate / 60;
                // From 60 to 1439 minutes it shows hours, so 23 h 59 m still shows "23 hours".
                if (timorarily_days <24){
                    if (timorarily_days > 1){
                        tv_post_timing.setText(String.valueOf(timorarily_days)+" hours");
                    }else {
                        tv_post_timing.setText(String.valueOf(timorarily_days)+" hour");
                    }
                }
                else {
                    // At 24 hours or more, the whole hours become whole days, so the value here is
                    // at least 1.
                    timorarily_days = timorarily_days / 24;
                    // Beyond 30 days the label is the post date reformatted by
                    // CommonMethodClass.parseDateToddMMyyyy, not a count.
                    if (timorarily_days > 30){
                        String date = CommonMethodClass.parseDateToddMMyyyy(post_date);
                        tv_post_timing.setText(date);
                    }
                    else {
                        // Exactly 1 day falls to the singular branch, and 2 to 30 days use "days".
                        if (timorarily_days > 1 && timorarily_days <= 30){
                            tv_post_timing.setText(String.valueOf(timorarily_days)+" days");
                        }else {
                            tv_post_timing.setText(String.valueOf(timorarily_days)+" day");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or formatting failure only shows a toast, and tv_post_timing keeps its
            // previous text.
            Toast.makeText(this, "Unable to find difference", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Redraws the comment list when the activity comes back to the front; the null check covers
     * posts that had no comment list, for which no adapter was created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (discussCommentAdapter != null){
            discussCommentAdapter.notifyDataSetChanged();
        }
    }
}
