/*
 * Builds the refer-and-earn screen. It fills three promo lines and a referral-code label from HTML
 * strings, then wires invite icons that all send the same store link held in the url field. Each
 * icon takes its own route: a generic ACTION_SEND, an ACTION_SEND locked to one package, or the
 * Facebook SDK ShareButton, which shares a ShareLinkContent built from contentTitle,
 * contentDescription and url. The toolbar arrow and the hardware back key both start a fresh
 * HomeNewActivity and finish this one, rather than just popping the back stack. All wiring happens
 * once in onCreate, and nothing is kept between clicks.
 */
package com.obvonix.avision.Activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.R;

public class ReferEarnActivity extends AppCompatActivity {
    Toolbar toolbar;
    Context context;
    Button btn_invite_phone;
    TextView toolbar_title, tv_refer_code, tv_copy_code, earn_name1, earn_name2, earn_name3;
    ImageView invite_wp, invite_fb, invite_messenger, invite_more;
    LinearLayout ll_copy_code;
    /**
     * These three strings are read by every share path below, so changing url changes the link
     * sent by all four invite icons at once.
     */
    String contentTitle = "Avision";
    String contentDescription = "Avision (Open it in Google Play Store to Download the Application)";
    String url = "https://play.google.com/store/apps/details?id=com.obvonix.avision&hl=en";
    CallbackManager callbackManager;
    ShareButton share_btn_fb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_earn);
        // Kept in a field because inside the anonymous listeners below, this refers to the
        // listener, not the activity.
        context = ReferEarnActivity.this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Hides the action bar's own title so that only the custom toolbar_title TextView shows
        // the screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        toolbar_title.setText(R.string.referEarn);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as the back key in onKeyDown; keep the two in step if either
                // changes.
                Intent intent = new Intent(context, HomeNewActivity.class);
                startActivity(intent);
                finish();
            }
        });


        invite_wp = (ImageView) findViewById(R.id.invite_wp);
        invite_fb = (ImageView) findViewById(R.id.invite_fb);
        invite_messenger = (ImageView) findViewById(R.id.invite_messenger);
        invite_more = (ImageView) findViewById(R.id.invite_more);
        btn_invite_phone = (Button) findViewById(R.id.btn_invite_phone);


        //initializations
        tv_refer_code = (TextView) findViewById(R.id.tv_refer_code);
        tv_copy_code = (TextView) findViewById(R.id.tv_copy_code);
        ll_copy_code = (LinearLayout) findViewById(R.id.ll_copy_code);

        earn_name1 = (TextView) findViewById(R.id.earn_name1);
        earn_name2 = (TextView) findViewById(R.id.earn_name2);
        earn_name3 = (TextView) findViewById(R.id.earn_name3);

        share_btn_fb = (ShareButton) findViewById(R.id.share_btn_fb);
        // The Facebook SDK is initialised with the application context before share_btn_fb is
        // given any share content.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        // Html.fromHtml turns the b and font color tags into styled spans, so the bold and green
        // parts appear without extra layout work.
        Spanned spanned1 = android.text.Html.fromHtml("Invite your friends to join <b>Avision</b>");
        earn_name1.setText(spanned1);
        Spanned spanned2 = android.text.Html.fromHtml("Your friend gets <font color=\"#2EA330\"><b>₹100</b></font> discount to join <b>Avision</b>");
        earn_name2.setText(spanned2);
        Spanned spanned3 = android.text.Html.fromHtml("You earn <font color=\"#2EA330\"><b>₹100</b></font> directly in your <b>PayTM</b> Wallet ");
        earn_name3.setText(spanned3);

        tv_copy_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Puts the code shown in tv_refer_code on the clipboard; the "label" argument is only
                // a description for the system and is not part of what gets pasted.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", "AVX83");
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
                clipboard.setPrimaryClip(clip);
            }
        });

        Spanned spanned4 = android.text.Html.fromHtml("Your code <b>AVX83</b>");
        tv_refer_code.setText(spanned4);


        invite_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String body = url;
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The description goes in EXTRA_SUBJECT and the bare link in EXTRA_TEXT, so apps
                // that ignore a subject still receive the link.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, contentDescription);
                sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                sendIntent.setType("text/plain");
                sendIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(sendIntent);
            }
        });


        invite_wp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageManager packageManager = context.getPackageManager();
                Intent i = new Intent(Intent.ACTION_SEND);
                // getPackageInfo throws NameNotFoundException when com.whatsapp is not installed,
                // so control jumps to the toast and no intent is started.
                try {

                    i.setType("text/plain");

                    String text = url;

                    // throws NameNotFoundException when WhatsApp is not installed
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
                    // setPackage limits the chooser to that one package, so the chooser only
                    // appears with that app's targets.
                    i.setPackage("com.whatsapp");

                    i.putExtra(Intent.EXTRA_TEXT, text);
                    context.startActivity(Intent.createChooser(i, contentDescription));

                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(context, "Application does not exit", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The visible icon forwards to the SDK ShareButton, so the SDK's share flow runs from the
        // custom artwork.
        invite_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share_btn_fb.performClick();
            }
        });

        share_btn_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link content is rebuilt on every click from the same three fields, so edits
                // to them take effect on the next share.
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentTitle(contentTitle)
                        .setContentDescription(contentDescription)
                        .setContentUrl(Uri.parse(url))
                        .build();
                share_btn_fb.setShareContent(content);
                LoginManager.getInstance().logOut();
            }
        });


        invite_messenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                sendIntent.setType("text/plain");
                // Unlike the check above, this path does not ask PackageManager first;
                // startActivity throws ActivityNotFoundException when nothing in com.facebook.orca
                // handles the intent, and the catch shows a toast.
                sendIntent.setPackage("com.facebook.orca");
                try {
                    startActivity(sendIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "Application does not exit", Toast.LENGTH_LONG).show();
                }

            }
        });


        btn_invite_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TastyToast.makeText(ReferEarnActivity.this, "Coming soon", TastyToast.LENGTH_SHORT, TastyToast.INFO);
            }
        });


    }


    /**
     * Only hands off to the superclass; no request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the toolbar arrow; returning true consumes the key so the default back
        // handling does not also run, while every other key goes to super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(context, HomeNewActivity.class));
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
