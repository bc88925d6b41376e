/*
 * Shows one comment passed in the intent. The serialized DiscussCommentList under comment_details
 * supplies the user name, avatar and comment text. initView binds the views first, then the
 * toolbar back arrow is set up and the fields are filled.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.DiscussCommentList;
import com.obvonix.avision.R;

public class CommentRepliesActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView toolbar_title;
    private Context context;
    private DiscussCommentList post_details;
    TextView tv_rply,tv_comment_time,tv_comment_text,tv_user_name,tv_view_reply;
    ImageView civ_user_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_replies);
        context=this;
        initView();
        //region Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });


        Bundle bundle = getIntent().getExtras();
        // The extra must exist and hold a DiscussCommentList; getUser_img must not return null,
        // because equals is called on it.
        post_details = (DiscussCommentList)bundle.getSerializable("comment_details");

        // Names and comment text may carry HTML markup, which Html.fromHtml renders.
        tv_user_name.setText(Html.fromHtml(post_details.getUser_name()));
        // An empty image URL skips loading and leaves the view's default image; a failed load
        // shows the placeholder, and skipMemoryCache loads it without Picasso's memory cache.
        if(!post_details.getUser_img().equals("")){
            Picasso.with(context)
                    .load(post_details.getUser_img())
                    .skipMemoryCache()
                    .error(R.drawable.placeholder)
                    .into(civ_user_image);
        }
        tv_comment_text.setText(Html.fromHtml(post_details.getComment()));
    }

    private void initView() {
        tv_rply=findViewById(R.id.tv_rply);
        tv_comment_time=findViewById(R.id.tv_comment_time);
        tv_comment_text=findViewById(R.id.tv_comment_text);
        tv_user_name=findViewById(R.id.tv_user_name);
        civ_user_image=findViewById(R.id.civ_user_image);
    }
}
