/*
 * Builds the home screen. onCreateView binds views, wires click handlers that start activities or
 * swap fragments into R.id.main_fragment, and queues Volley requests whose JSON replies fill
 * sliders, lists, dialogs and labels. getTrendingTest acts as a gate: whatever its outcome, it
 * then queues the current-affairs, job, enquiry, plan-banner, quiz, course, video and centre-list
 * requests. Volley delivers replies on the main thread after onCreateView has returned, so
 * callbacks can use every view and layout manager set there. State passes through instance lists
 * shared with adapters, through fields read later by click handlers, and through static Const
 * values read by other screens.
 */
package com.obvonix.avision.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import at.blogc.android.views.ExpandableTextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.AssignmentActivity;
import com.obvonix.avision.Activity.CapsuleListActivity;
import com.obvonix.avision.Activity.ClassAssignmentActivity;
import com.obvonix.avision.Activity.ClassScheduleActivity;
import com.obvonix.avision.Activity.CurrentAffairsPaginationActivity;
import com.obvonix.avision.Activity.CurrentUpdateActivity;
import com.obvonix.avision.Activity.DailyVocabActivity;
import com.obvonix.avision.Activity.GABookletActivity;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.MagazineActivity;
import com.obvonix.avision.Activity.MonthlyBoosterActivity;
import com.obvonix.avision.Activity.NewJobAlertsAllListActivity;
import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Activity.PreYearPaperActivity;
import com.obvonix.avision.Activity.TestEnrollActivity;
import com.obvonix.avision.Activity.TopicTestChapterActivity;
import com.obvonix.avision.Activity.VideoCategoryActivity;
import com.obvonix.avision.Adapters.CustomFreeTestAdapterNew;
import com.obvonix.avision.Adapters.CustomFreeTestAdapterNew_directQuiz;
import com.obvonix.avision.Adapters.DailyCurrentAffairesAdapter;
import com.obvonix.avision.Adapters.DailyPostAdapter;
import com.obvonix.avision.Adapters.JobAlertAdapter;
import com.obvonix.avision.Adapters.JobAlertsAdapterForHomeScreen;
import com.obvonix.avision.Adapters.LiveCoursesAdapter;
import com.obvonix.avision.Adapters.OptionAdapter;
import com.obvonix.avision.Adapters.PdfListHomeScreenAdapter;
import com.obvonix.avision.Adapters.TestOptionAdapter;
import com.obvonix.avision.Adapters.TrendingTestAdapter;
import com.obvonix.avision.Adapters.YoutubeAdapter;
import com.obvonix.avision.Pojo.CenterListGetSet;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.Pojo.JobAlertsGetSet;
import com.obvonix.avision.Pojo.NewSliderImageModel;
import com.obvonix.avision.Pojo.OptionSetGet;
import com.obvonix.avision.Pojo.PdfListGetSet;
import com.obvonix.avision.Pojo.PopularCoursesGetSet;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.Pojo.ShortQuizSetGet;
import com.obvonix.avision.Pojo.TestQuizTopic;
import com.obvonix.avision.Pojo.TrendingSetGet;
import com.obvonix.avision.Pojo.YoutubeSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.ItemOffsetDecoration;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is its own slider-click, page-change and view-click listener. The three page-change
 * callbacks are empty. onClick only serves the two view-all labels and the latest current-affairs
 * button, which register this fragment in onCreateView.
 */
public class HomeNewFragment extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener, View.OnClickListener {

    private ArrayList<NewSliderImageModel> imageModelArrayList;
    /**
     * HashMapForLocalRes is rebuilt on every addImageUrlFormLocalRes call. It holds the single
     * banner image that call turns into a slide.
     */
    private HashMap<String, String> HashMapForLocalRes, HashMapForLocalRes_currentaffairs;

    private SliderLayout sliderLayout;
    PagerIndicator pagerIndicator;

    private CustomFreeTestAdapterNew_directQuiz customFreeTestAdapterNew_directQuiz;
    private CustomFreeTestAdapterNew customFreeTestAdapterNew;
    RecyclerView.LayoutManager layoutManager_quiz;
    private RecyclerView rv_job_alert;
    private JobAlertAdapter coursesAdapter;
    public View parentView;
    private RecyclerView rv_youtube;
    RecyclerView.LayoutManager layoutManager_youtube;

    private RecyclerView rv_topic_post;
    private Button start_live;
    private Animation animBlink;
    AppCompatTextView showPost;
    private YoutubeAdapter adapter;
    /**
     * Filled by loadYoutubeVideoRow and handed to YoutubeAdapter by reference. Because of that,
     * onResume can edit entries in place and then only has to notify the adapter.
     */
    private ArrayList<YoutubeSetterGetter> youtubeSetterGetterArrayList = new ArrayList<YoutubeSetterGetter>();
    RecyclerView rv_live_course_banner;
    private RecyclerView.LayoutManager layoutManager_testSeries;
    /**
     * Rows for rv_job_alert. fetchJobAlerts clears and refills this list on each successful reply.
     */
    private ArrayList<CoursesSetterGetter> coursesSetterGetterArrayList = new ArrayList<CoursesSetterGetter>();
    /**
     * Cleared and refilled by fetchBanner. addImageUrlFormLocalRes reads one element of it through
     * the shared index field i.
     */
    private ArrayList<CoursesSetterGetter> bannerList = new ArrayList<CoursesSetterGetter>();
    /**
     * Items are appended by getDaily_currentAffairs and by getDaily_posts. Each of them passes
     * this same list to the adapter it creates.
     */
    private ArrayList<PracticeSubjectNameGetSet> currentBnrList = new ArrayList<>();
    RelativeLayout rl_class_schedule, rl_avision, rl_ga, rl_magazine;
    private RelativeLayout rl_monthly_booster;
    private ImageView iv_skeleton;
    RecyclerView rv_option, rv_test_option;
    private RecyclerView recyler_quiz;
    private RecyclerView rv_trending_test;
    RecyclerView.LayoutManager mLayoutManager_option;
    OptionAdapter optionAdapter;
    TestOptionAdapter testOptionAdapter;
    /**
     * Static tiles built by populateOptionList and shown through optionAdapter in rv_option. The
     * adapter keeps this reference, so the list is cleared and refilled rather than replaced.
     */
    List<OptionSetGet> optionList = new ArrayList<>();
    /**
     * Same pattern for the three-column grid in rv_test_option, filled by populateTestOptionList.
     */
    List<OptionSetGet> testOptionList = new ArrayList<>();
    /**
     * Refilled by getTrendingTest, which then creates a fresh TrendingTestAdapter over it on every
     * successful reply.
     */
    List<TrendingSetGet> trendingTestList = new ArrayList<>();
    TrendingTestAdapter trendingTestAdapter;
    private YoutubeSetterGetter youtubeSetterGetter;
    int currentPage = 0;
    int NUM_PAGES = 0;
    ConstraintLayout cons_home;
    SwipeRefreshLayout swipe_container;
    RelativeLayout rl_contact_us, rl_daily_vocab, rl_capsule, rl_pdf;
    private ImageView iv_contact_us;
    private Context context;
    private FragmentTransaction transaction;
    private RelativeLayout rl_pre_year;
    RelativeLayout rl_first_small_quiz;
    RelativeLayout rl_second_small_quiz;
    TextView tv_first_exam_name;
    TextView tv_first_number_of_total_test;
    TextView tv_second_exam_name;
    TextView tv_second_number_of_total_test;
    private TextView tv_whatsapp, tv_call;
    private LinearLayout ll_whatsapp, ll_call;

    private String pdf_link,btn_status_code;
    /**
     * The number dialled by callPhoneNumber. getSalesEnquiryApi overwrites the starting value and
     * also sets whatsAppNumber, prefixed with +91, for the WhatsApp link.
     */
    public String phn_number = "5550000000", whatsAppNumber;
    /**
     * Milliseconds before the close icon of the show_dialogs banner becomes visible. Until then
     * that dialog cannot be dismissed, because it is built as not cancelable.
     */
    private static int SPLASH_TIME_OUT = 4000;
    private static int NEW_SPLASH_OUT = 3000;
    private ImageView iv_image;
    private Button iv_cancel_image;
    Dialog dialogs;
    /**
     * Image URL of the show_dialogs banner. The matching pdf_link is copied to Const.CONCEPT_PDF,
     * which the banner image click opens.
     */
    private String img_link;
    public  static boolean refresh_need=false;

    private AppCompatTextView viewAllJob, new_All_view;
    private TextView between_dates;
    private RecyclerView rv_job_alerts_for_home;
    private JobAlertsAdapterForHomeScreen jobAlertsAdapterForHomeScreen;
    /**
     * Job rows for rv_job_alerts_for_home. getNewJobAlerts fills this list, and getBuyPlanBanner
     * also wraps it in a new adapter.
     */
    private ArrayList<JobAlertsGetSet> jobAlertsGetSetArrayList = new ArrayList<>();
    /**
     * Course cards for rv_live_course_banner, cleared and refilled by getPopularCourseImageList.
     */
    private ArrayList<PopularCoursesGetSet> popularCoursesGetSetArrayList = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Set from the first two small_quiz entries by getSmallQuizForHome. Only the type and
     * child-type ids are read again, by the click handlers that moveFromSmallQuizSection attaches.
     */
    private String first_quiz_id, first_chapter_id, second_child_type_id, first_course_id, first_type_id, first_child_type_id, second_quiz_id, second_chapter_id, second_course_id, second_type_id;
    private TextView tv_title, tv_description;

    TextView viewAll_currentUpdates, viewAll_videos;
    Button btn_latest_current_affairs;
    private TextView tv_view_more_exam;

    //button visibility
    private LinearLayout lock_all, class_assign_layout;
    private ImageView iv_buy_plan_slider;
    private TextView tv_cu_frontPage;
    private ExpandableTextView tv_cu_details_frontPage1;

    private NestedScrollView complete_details;
    private ImageView close;
    LinearLayoutManager layoutManager;
    /**
     * Popup-image dialog. It is created in onCreateView only on the first home launch and is shown
     * by showPopUp once getPopupImage succeeds. Being static, each fragment instance that builds
     * one replaces the previous reference.
     */
    public static Dialog dialog;
    /**
     * Centres offered by the spinner in showAlertForCenterList. The list is empty until
     * fetchCenterList succeeds, so opening the picker earlier shows an empty spinner.
     */
    private ArrayList<CenterListGetSet> centerArrayList = new ArrayList<>();

    NestedScrollView myNestedScroll;
    AVLoadingIndicatorView av_home_loader;
    /**
     * Short quizzes for recyler_quiz, cleared and refilled by getFreeTestTopic.
     */
    private ArrayList<ShortQuizSetGet> shortQuizSetGets = new ArrayList<>();
    /**
     * Status taken from the popup reply. It starts as an empty string rather than null, so
     * showPopUp can call equals on it at any time. The popup image opens TestEnrollActivity only
     * when this value is "1".
     */
    private String scholarship_test_status="";
    /**
     * Topics filled by getTestTopic and wrapped in CustomFreeTestAdapterNew.
     */
    private ArrayList<TestQuizTopic> quizTopics = new ArrayList<>();
    private RecyclerView recyler_daily;
    private Timer dailyTimer;
    /**
     * Loop index of fetchBanner, kept as a field. addImageUrlFormLocalRes is called inside that
     * loop and reads bannerList at this same position.
     */
    int i;

    /**
     * Inflates the layout, binds views and queues the network requests in the order written.
     * Volley answers on the main thread only after this method returns. So callbacks may use views
     * and layout managers assigned further down, such as those of recyler_quiz and recyler_daily.
     * The returned view becomes the fragment's root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.fragment_new_home, container, false);
        // The host activity, captured when the view is created. Click handlers, Toasts, Picasso
        // loads and the request callbacks all use it as their Context.
        context = getActivity();
        pagerIndicator = parentView.findViewById(R.id.banner_slider_indicator);
        sliderLayout = parentView.findViewById(R.id.slider);

        av_home_loader = parentView.findViewById(R.id.av_home_loader);

        new_All_view = parentView.findViewById(R.id.new_All_view);
        lock_all = parentView.findViewById(R.id.lock_all);
        rl_monthly_booster = parentView.findViewById(R.id.rl_monthly_booster);
        rl_pre_year = parentView.findViewById(R.id.rl_pre_year);
        iv_buy_plan_slider = parentView.findViewById(R.id.iv_buy_plan_slider);
        tv_cu_frontPage = parentView.findViewById(R.id.tv_cu_frontPage);
        tv_cu_details_frontPage1 = parentView.findViewById(R.id.tv_cu_details_frontPage);
        complete_details = parentView.findViewById(R.id.complete_details);
        close = parentView.findViewById(R.id.close);
        start_live = parentView.findViewById(R.id.start_live);
        recyler_quiz = parentView.findViewById(R.id.recyler_quiz);
        between_dates = parentView.findViewById(R.id.between_dates);
        class_assign_layout = parentView.findViewById(R.id.class_assign_layout);
        rv_topic_post = parentView.findViewById(R.id.rv_topic_post);
        av_home_loader = parentView.findViewById(R.id.av_home_loader);
        showPost = parentView.findViewById(R.id.showPost);
        myNestedScroll = parentView.findViewById(R.id.myNestedScroll);
        // The daily post list is vertical with nested scrolling switched off. The enclosing scroll
        // view then moves it with the rest of the page instead of the list scrolling on its own.
        layoutManager_testSeries = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_topic_post.setLayoutManager((RecyclerView.LayoutManager) layoutManager_testSeries);
        rv_topic_post.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(rv_topic_post, false);

        // Swaps DiscussTopicWiseFragment into main_fragment and adds the transaction to the back
        // stack, so Back returns to this home fragment.
        showPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscussTopicWiseFragment discussTopicWiseFragment = new DiscussTopicWiseFragment();
                FragmentManager fm = getActivity().getSupportFragmentManager();
                transaction = fm.beginTransaction();
                transaction.replace(R.id.main_fragment, discussTopicWiseFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });


        rl_pre_year.setOnClickListener(view -> {
            startActivity(new Intent(context, PreYearPaperActivity.class));
        });

        rl_monthly_booster.setOnClickListener(view -> {
            Const.ST_ZONE_NAME = "Monthly Booster";
            startActivity(new Intent(context, MonthlyBoosterActivity.class));
        });

        // The live button only shows a fixed toast; it starts no activity or request.
        start_live.setOnClickListener(view -> {
            Toast.makeText(context, "61 days to go!", Toast.LENGTH_SHORT).show();
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                complete_details.setVisibility(View.GONE);
            }
        });

        // getFreeTestTopic, check_status and getProfileDetails start here, before most views are
        // looked up. Their callbacks fill recyler_quiz and between_dates, toggle the assignment and
        // lock layouts and store the profile's role and enroll status once the reply arrives.
        getFreeTestTopic();
        check_status();
        getProfileDetails();


        // This catch covers only building and queueing the request. Exceptions thrown later inside
        // the response callback happen outside this block.
        try {
            show_dialogs();
        }catch (Exception e){
            e.printStackTrace();
        }

        rl_contact_us = parentView.findViewById(R.id.rl_contact_us);
        iv_contact_us = parentView.findViewById(R.id.iv_contact_us);
        tv_title = parentView.findViewById(R.id.tv_title);
        tv_description = parentView.findViewById(R.id.tv_description);
        tv_whatsapp = parentView.findViewById(R.id.tv_whatsapp);
        tv_call = parentView.findViewById(R.id.tv_call);
        ll_whatsapp = parentView.findViewById(R.id.ll_whatsapp);
        ll_call = parentView.findViewById(R.id.ll_call);
        iv_skeleton = parentView.findViewById(R.id.iv_skeleton);

        // Both daily feeds are queued now. getDaily_currentAffairs relies on recyler_daily and
        // layoutManager, which are assigned at the end of this method but before any reply can be
        // delivered.
        getDaily_currentAffairs();
        getDaily_posts();
        getHomePdfList((RecyclerView) parentView.findViewById(R.id.rv_home_pdf));

        // Shows a configured placeholder banner in iv_skeleton when Const.HOME_BANNER_IMAGE is
        // set, with Picasso told to skip its memory cache. addImageUrlFormLocalRes hides
        // iv_skeleton as soon as a real slide is added.
        if (!Const.HOME_BANNER_IMAGE.equals("")) {
            Picasso.with(context)
                    .load(Const.HOME_BANNER_IMAGE)
                    .skipMemoryCache()
                    .error(R.drawable.placeholder)
                    .into(iv_skeleton);
        }

        // Banner slides and trending tests load in parallel. getTrendingTest's callbacks then
        // queue the remaining home sections.
        fetchBanner();
        getTrendingTest();
        // Dials phn_number as it stands at click time, after getSalesEnquiryApi may have replaced
        // it.
        ll_call.setOnClickListener(v -> callPhoneNumber());
        // getPackageInfo serves only as an installed-app test. It throws NameNotFoundException
        // when the WhatsApp package is absent, which leads to the toast instead of the view
        // intent. The intent itself is not tied to that package, so the system picks the handler
        // for the link.
        ll_whatsapp.setOnClickListener(v -> {
            String url = "https://api.whatsapp.com/send?phone=" + whatsAppNumber;
            try {
                PackageManager pm = context.getPackageManager();
                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getActivity(), "WhatsApp app not installed in your phone", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });

        //blink animation--start
        animBlink = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
        //blink animation--end

        HomeNewActivity homeActivity = (HomeNewActivity) getActivity();
        // Must run before rv_job_alerts_for_home gets its layout manager below and before
        // moveFromSmallQuizSection. Those views and the quiz text views are looked up here.
        initViewforNewSection();
        // getPopupImage clears Const.FIRST_TIME_HOME_SCREEN_LAUNCH only after a successful reply,
        // so a failed attempt is tried again the next time this view is created. The dialog is
        // built right after the request is queued, and the reply arrives after onCreateView
        // returns, so iv_image exists by then.
        if (Const.FIRST_TIME_HOME_SCREEN_LAUNCH) {
            getPopupImage();
            dialog = new Dialog(getActivity());
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setContentView(getLayoutInflater().inflate(R.layout.popup_image, null));

            iv_image = dialog.findViewById(R.id.iv_image);
            iv_cancel_image = dialog.findViewById(R.id.iv_cancel_image);
        }

        rv_youtube = (RecyclerView) parentView.findViewById(R.id.rv_video);
        rv_job_alert = (RecyclerView) parentView.findViewById(R.id.rv_job_alert);
        rv_option = (RecyclerView) parentView.findViewById(R.id.rv_option);
        rv_test_option = (RecyclerView) parentView.findViewById(R.id.rv_test_option);
        rv_trending_test = (RecyclerView) parentView.findViewById(R.id.rv_trending_test);
        cons_home = (ConstraintLayout) parentView.findViewById(R.id.cons_home);
        swipe_container = (SwipeRefreshLayout) parentView.findViewById(R.id.swipe_container);
        // Quiz cards scroll horizontally. Their adapter arrives later from getFreeTestTopic.
        recyler_quiz.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        layoutManager_youtube = new LinearLayoutManager(homeActivity, LinearLayoutManager.HORIZONTAL, false);
        layoutManager_quiz = new LinearLayoutManager(homeActivity, LinearLayoutManager.HORIZONTAL, false);
        // rv_job_alerts_for_home was found by initViewforNewSection above, which is why that call
        // has to stay earlier in this method.
        rv_job_alerts_for_home.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_youtube.setLayoutManager(layoutManager_youtube);
        rv_youtube.setHasFixedSize(true);
        // Nested scrolling is switched off on the horizontal video and job lists. Vertical drags
        // then reach the outer scroll view.
        ViewCompat.setNestedScrollingEnabled(rv_youtube, false);
        rv_job_alert.setLayoutManager(layoutManager_quiz);
        rv_job_alert.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(rv_job_alert, false);
        viewAll_currentUpdates = (TextView) parentView.findViewById(R.id.viewAll_currentUpdates);
        viewAll_videos = (TextView) parentView.findViewById(R.id.viewAll_videos);
        btn_latest_current_affairs = (Button) parentView.findViewById(R.id.btn_latest_current_affairs);
        tv_view_more_exam = parentView.findViewById(R.id.tv_view_more_exam);
        rl_magazine = (RelativeLayout) parentView.findViewById(R.id.rl_magazine);
        rl_ga = (RelativeLayout) parentView.findViewById(R.id.rl_ga);
        rl_capsule = (RelativeLayout) parentView.findViewById(R.id.rl_capsule);
        rl_daily_vocab = (RelativeLayout) parentView.findViewById(R.id.rl_daily_vocab);
        rl_pdf = (RelativeLayout) parentView.findViewById(R.id.rl_pdf);
        rl_class_schedule = (RelativeLayout) parentView.findViewById(R.id.rl_class_schedule);
        rl_avision = (RelativeLayout) parentView.findViewById(R.id.rl_avision);
        // These three calls attach click handlers to the views just found, so they must stay after
        // the findViewById calls.
        moveToStudentZoneDetails();
        moveToQuizSection();
        moveToBuyPlanScreen();
        viewAll_currentUpdates.setOnClickListener(HomeNewFragment.this);
        viewAll_videos.setOnClickListener(HomeNewFragment.this);
        btn_latest_current_affairs.setOnClickListener(this);

        // Initial slider setup with a 2000 ms duration. addImageUrlFormLocalRes repeats this setup
        // with 5000 ms each time a slide is added, so the later value applies once banners load.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(2000);
        sliderLayout.addOnPageChangeListener(this);

        rv_option.setHasFixedSize(true);
        // The adapter is created over optionList before the list is filled. populateOptionList
        // fills that same list, attaches the adapter and notifies it.
        optionAdapter = new OptionAdapter(context, optionList);
        mLayoutManager_option = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_option.setLayoutManager(mLayoutManager_option);
        populateOptionList();
        testOptionAdapter = new TestOptionAdapter(context, testOptionList);
        // Three-column grid with item spacing taken from R.dimen.item_offset.
        rv_test_option.setLayoutManager(new GridLayoutManager(context, 3));
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(context, R.dimen.item_offset);
        rv_test_option.addItemDecoration(itemDecoration);
        populateTestOptionList();

        // Pull-to-refresh stops the spinner at once and starts HomeNewActivity again. The reload
        // therefore comes from a fresh activity rather than from re-running the requests here.
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_container.setRefreshing(false);
                Intent intent = new Intent(context, HomeNewActivity.class);
                startActivity(intent);
            }
        });

        // Only hides the main content when offline. The requests queued above are still sent and
        // go through their own error listeners.
        if (InternetCheck.isInternetOn(context)) {
            cons_home.setVisibility(View.VISIBLE);
        } else {
            cons_home.setVisibility(View.GONE);
            TastyToast.makeText(context, "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }

        rv_trending_test.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Like the earlier cast into homeActivity, this requires the host activity to be HomeNewActivity;
        // any other host throws ClassCastException here.
        HomeNewActivity nMainActivity = (HomeNewActivity) getActivity();
        nMainActivity.setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        rv_live_course_banner = parentView.findViewById(R.id.rv_live_course_banner);
        rv_live_course_banner.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        //start for Daily
        recyler_daily = parentView.findViewById(R.id.recyler_daily);
        // Kept in a field because the auto-scroll timer in getDaily_currentAffairs asks it for the
        // last fully visible position.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyler_daily.setLayoutManager(layoutManager);

        // Attaches the two small-quiz click handlers. Their ids are still unset at this point and
        // are filled in later by getSmallQuizForHome.
        moveFromSmallQuizSection();
        return parentView;
    }

    //quiz section
    private void moveFromSmallQuizSection() {
        // The lambdas read first_type_id and the other fields when clicked, not when attached, so
        // ids filled in later by getSmallQuizForHome are the ones used; until then a tap says no
        // quiz was found. The Const values are assigned after startActivity. That call only
        // schedules the launch, so TopicTestChapterActivity starts after the assignments have run.
        rl_first_small_quiz.setOnClickListener(view -> {
            if (first_type_id == null || first_type_id.equals("")) {
                Toast.makeText(getActivity(), "No Quiz found", Toast.LENGTH_SHORT).show();
                return;
            }
            context.startActivity(new Intent(context, TopicTestChapterActivity.class));
            Const.TYPE_ID = first_type_id;
            Const.TYPE_NAME = tv_first_exam_name.getText().toString();
            Const.TYPE_CHILD_ID = first_child_type_id;
        });
        // Same handling for the second quiz card, using the second_* ids and the second exam name
        // label.
        rl_second_small_quiz.setOnClickListener(view -> {
            if (second_type_id == null || second_type_id.equals("")) {
                Toast.makeText(getActivity(), "No Quiz found", Toast.LENGTH_SHORT).show();
                return;
            }
            context.startActivity(new Intent(context, TopicTestChapterActivity.class));
            Const.TYPE_ID = second_type_id;
            Const.TYPE_NAME = tv_second_exam_name.getText().toString();
            Const.TYPE_CHILD_ID = second_child_type_id;
        });
    }

    // buy plan section
    private void moveToBuyPlanScreen() {
        // Tapping the plan banner image, whose picture getBuyPlanBanner loads, opens
        // NewPlanActivity.
        iv_buy_plan_slider.setOnClickListener(view -> {
            startActivity(new Intent(context, NewPlanActivity.class));
        });
    }

    ///quiz section
    private void initViewforNewSection() {
        // Looks up the small-quiz cards, their labels and the job-alert widgets.
        // moveFromSmallQuizSection, getSmallQuizForHome and getNewJobAlerts all use these views.
        rl_first_small_quiz = parentView.findViewById(R.id.rl_first_small_quiz);
        rl_second_small_quiz = parentView.findViewById(R.id.rl_second_small_quiz);
        tv_second_number_of_total_test = parentView.findViewById(R.id.tv_second_number_of_total_test);
        tv_second_exam_name = parentView.findViewById(R.id.tv_second_exam_name);
        tv_first_number_of_total_test = parentView.findViewById(R.id.tv_first_number_of_total_test);
        tv_first_exam_name = parentView.findViewById(R.id.tv_first_exam_name);
        viewAllJob = parentView.findViewById(R.id.viewAllJob);
        rv_job_alerts_for_home = parentView.findViewById(R.id.rv_job_alerts_for_home);
        viewAllJob.setOnClickListener(view -> {
            context.startActivity(new Intent(context, NewJobAlertsAllListActivity.class));
        });
    }

    private void moveToQuizSection() {
        // Replaces the home fragment with FreeTestFilterFragment and keeps this one on the back
        // stack, so Back returns here.
        tv_view_more_exam.setOnClickListener(view -> {
            FreeTestFilterFragment freeTestFilterFragment = new FreeTestFilterFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, freeTestFilterFragment).addToBackStack(null).commit();

        });
    }

    private void moveToStudentZoneDetails() {
        // Most student-zone tiles set Const.ST_ZONE_NAME before launching their screen, so the
        // target can tell which tile opened it. This first tile instead swaps in
        // News_Article_Fragment with a back-stack entry.
        rl_avision.setOnClickListener(view -> {
            News_Article_Fragment articleFragment = new News_Article_Fragment();
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, articleFragment).addToBackStack(null).commit();
        });

        rl_class_schedule.setOnClickListener(view -> {
            Const.ST_ZONE_NAME = "Class Schedule";
            startActivity(new Intent(context, ClassScheduleActivity.class));
        });

        // The PDF tile does not launch a screen directly. It opens the centre picker, whose OK
        // button starts AssignmentActivity.
        rl_pdf.setOnClickListener(view -> {
            showAlertForCenterList();
        });

        rl_daily_vocab.setOnClickListener(view -> {
            Const.ST_ZONE_NAME = "Daily Vocab Doze";
            startActivity(new Intent(context, DailyVocabActivity.class));
        });

        rl_capsule.setOnClickListener(view -> {
            Const.ST_ZONE_NAME = "Capsule";
            startActivity(new Intent(context, CapsuleListActivity.class));
        });

        rl_magazine.setOnClickListener(view -> {
            Const.ST_ZONE_NAME = "Magazines";
            startActivity(new Intent(context, MagazineActivity.class));
        });
        rl_ga.setOnClickListener(view -> {
            Const.ST_ZONE_NAME = "Monthly GA Booklet";
            startActivity(new Intent(context, GABookletActivity.class));
        });
        // The classroom block's tile, shown once the buy check has unlocked the block.
        parentView.findViewById(R.id.rl_class_assignment).setOnClickListener(view -> {
            Const.ST_ZONE_NAME = getString(R.string.class_assignments);
            startActivity(new Intent(context, ClassAssignmentActivity.class));
        });


    }

    /**
     * GET request for the home banners. When status_code is "203", it parses the entries into
     * bannerList and adds one slide per entry. Any other status toasts the server message. Both a
     * reply and a network error hide the loader.
     */
    private void fetchBanner() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_BANNER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            av_home_loader.hide();
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // The success code checked here is "203" and the array key is
                            // marks_scored, unlike the "200" checks used by the other requests.
                            if (status_code.equalsIgnoreCase("203")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("marks_scored");
                                bannerList.clear();
                                // The loop counter is the field i because addImageUrlFormLocalRes
                                // reads bannerList.get(i). The call must therefore follow the add
                                // for the same index. With two banners, the call at i = 0 adds
                                // slide 0 and the call at i = 1 adds slide 1.
                                for (i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    CoursesSetterGetter bannerList_new = new CoursesSetterGetter();
                                    bannerList_new.setCourse_id(jobject.getString("banner_id"));
                                    bannerList_new.setCourse_name(jobject.getString("banner_name"));
                                    bannerList_new.setCourse_img(jobject.getString("banner_image"));
                                    bannerList.add(bannerList_new);
                                    addImageUrlFormLocalRes();
                                }
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        av_home_loader.hide();
                    }
                }
        ) {
            // The parameter map starts empty, so checkParams hands it back unchanged and no fields
            // are sent.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            // Replaces null values with empty strings. A put on an existing key changes only the
            // value, so it does not disturb the HashMap iterator in use.
            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
            }
        };
        // Volley reads the timeout in milliseconds, so each attempt may wait 50000 ms, that is 50
        // seconds. The other requests in this class set the same policy.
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * POST for the trending list shown in rv_trending_test. Its listener also starts the other
     * sections. After a parsed reply, a JSON error or a network error, it queues the same
     * follow-up requests. Removing one of those paths would leave the sections empty in that case.
     */
    private void getTrendingTest() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_TRENDING_TEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("trending_test_list");
                                trendingTestList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_object_trending = jsonArray.getJSONObject(i);
                                    TrendingSetGet trendingSetGet = new TrendingSetGet();
                                    trendingSetGet.setTrend_sub_category_id(json_object_trending.getString("sub_category_id"));
                                    trendingSetGet.setTrend_sub_category_name(json_object_trending.getString("sub_category_name"));
                                    trendingSetGet.setTrend_sub_category_image(json_object_trending.getString("sub_category_image"));
                                    trendingSetGet.setProduct_id(json_object_trending.getString("product_id"));
                                    trendingSetGet.setSection_name(json_object_trending.getString("section_name"));
                                    trendingTestList.add(trendingSetGet);
                                }
                                // A new adapter is attached on every success, over the list that
                                // was just cleared and refilled.
                                trendingTestAdapter = new TrendingTestAdapter(context, trendingTestList);
                                rv_trending_test.setAdapter(trendingTestAdapter);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                            fetchCurrentAffairsFrontPage();
                            getNewJobAlerts();
                            getSalesEnquiryApi();
                            fetchJobAlerts();
                            getBuyPlanBanner();
                            getSmallQuizForHome();
                            getPopularCourseImageList();
                            // Exceptions while building or queueing the video request are caught
                            // here, so fetchCenterList below still runs.
                            try {
                                loadYoutubeVideoRow();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            fetchCenterList();
                            // Cleared only on this path, after a reply that parsed. A JSON error
                            // or a network error leaves Const.HOME_LOADING_FIRST_TIME unchanged.
                            Const.HOME_LOADING_FIRST_TIME = false;


                        } catch (JSONException e) {
                            // Repeats the follow-up chain of the success path, so malformed JSON
                            // does not stop the other sections from loading.
                            e.printStackTrace();
                            av_home_loader.hide();
                            fetchCurrentAffairsFrontPage();
                            getNewJobAlerts();
                            getSalesEnquiryApi();
                            fetchJobAlerts();
                            getBuyPlanBanner();
                            getSmallQuizForHome();
                            getPopularCourseImageList();
                            try {
                                loadYoutubeVideoRow();
                            } catch (Exception eS) {
                                eS.printStackTrace();
                            }
                            fetchCenterList();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure also runs the follow-up chain after hiding the loader.
                        av_home_loader.hide();
                        fetchCurrentAffairsFrontPage();
                        getNewJobAlerts();
                        getSalesEnquiryApi();
                        fetchJobAlerts();
                        getBuyPlanBanner();
                        getSmallQuizForHome();
                        getPopularCourseImageList();
                        try {
                            loadYoutubeVideoRow();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        fetchCenterList();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Three fixed tiles built from string and drawable resources. The list is cleared first, so a
     * repeated call does not double them.
     */
    private void populateTestOptionList() {
        testOptionList.clear();
        testOptionList.add(new OptionSetGet(getResources().getString(R.string.examInfo), R.drawable.info_exam));
        testOptionList.add(new OptionSetGet(getResources().getString(R.string.study), R.drawable.study_img));
        testOptionList.add(new OptionSetGet(getResources().getString(R.string.stZone), R.drawable.changes_practice));
        rv_test_option.setAdapter(testOptionAdapter);
        testOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the six horizontal tiles, and only the first tile varies. It is the test-series tile,
     * with Const.SCHOLARSHIP_TEST_ENABLE set to "1", when three things hold: TEST_ENROLL_STATUS is
     * "1", today's dd/MM/yyyy date equals the fixed date string, and timeChecking passes.
     * Otherwise it is the free-test tile and the flag is "0". getProfileDetails calls this again
     * after updating the enroll status.
     */
    private void populateOptionList() {
        optionList.clear();
        // The date is formatted and compared as text, so only day, month and year have to match,
        // whatever the time of day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String strDate = dateFormat.format(new Date());
        String fifthteen_sept = "15/09/2020";
        if (Const.TEST_ENROLL_STATUS.equals("1") && fifthteen_sept.equals(strDate) && timeChecking()) {
            Const.SCHOLARSHIP_TEST_ENABLE = "1";
            optionList.add(new OptionSetGet(getResources().getString(R.string.testSeries), R.drawable.new_text_image));
        } else {
            Const.SCHOLARSHIP_TEST_ENABLE = "0";
            optionList.add(new OptionSetGet(getResources().getString(R.string.freeTest), R.drawable.free_test));
        }
        optionList.add(new OptionSetGet(getResources().getString(R.string.topicTest), R.drawable.topic_test));
        optionList.add(new OptionSetGet(getResources().getString(R.string.gk), R.drawable.gk_ca));
        optionList.add(new OptionSetGet(getResources().getString(R.string.videoLectures), R.drawable.videos));
        optionList.add(new OptionSetGet(getResources().getString(R.string.latest_article), R.drawable.ic_article));
        optionList.add(new OptionSetGet(getResources().getString(R.string.doubts), R.drawable.discuss));
        rv_option.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Compares time of day only. Parsing "hh:mm a" puts the two bounds on the same base day, and
     * the current time is formatted and reparsed to land on that day too. Both ends are exclusive
     * and seconds are dropped. So 12:00:45 pm reads as 12:00 pm and fails, 3:30 pm passes, and
     * 5:00 pm fails.
     */
    private boolean timeChecking() {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        Date StartTime = null;
        Date EndTime = null;
        Date EnteredTime = null;
        try {
            StartTime = sdf.parse("12:00 pm");
            EndTime = sdf.parse("05:00 pm");
            String datereq = sdf.format(new Date());
            EnteredTime = sdf.parse(datereq);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (EnteredTime.after(StartTime) && EnteredTime.before(EndTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Restarts the slider's auto cycle. It then writes the progress of the last played video,
     * taken from Const, back into that video's row and marks it seen, when the row at
     * Const.PLAYING_VIDEO_POSITION is that video (any video list sets the position). adapter is set
     * here because only loadYoutubeVideoRow fills the list, and it creates the adapter in the same
     * callback.
     */
    @Override
    public void onResume() {
        super.onResume();
        sliderLayout.startAutoCycle();
        if (youtubeSetterGetterArrayList != null && Const.PLAYING_VIDEO_POSITION < youtubeSetterGetterArrayList.size()
                && youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).getVideo_id().equals(Const.VIDEO_ID)) {
            youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).setEllapsed_time(String.valueOf(Const.VIDEO_SEEN_SECOND));
            youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).setSeen_status("1");
            youtubeSetterGetterArrayList.get(Const.PLAYING_VIDEO_POSITION).setTotal_duration(String.valueOf(Const.TOTAL_VIDEO_DURATION));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dailyTimer != null) {
            dailyTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.findViewById(R.id.iv_image) == iv_image) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Every slide opens LiveVideoCourseFragment with a back-stack entry. The clicked slider and
     * its bundle are not consulted.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        LiveVideoCourseFragment liveVideoCourseFragment = new LiveVideoCourseFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_fragment, liveVideoCourseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Turns bannerList.get(i) into one DefaultSliderView and adds it to sliderLayout. It depends
     * on the field i set by the loop in fetchBanner; called from anywhere else, it adds whatever
     * index i last held. The map holds a single entry, so each call adds exactly one slide, with
     * the key used as both description and bundle extra.
     */
    public void addImageUrlFormLocalRes() {

        HashMapForLocalRes = new HashMap<>();
        String str = bannerList.get(i).getCourse_img();
        HashMapForLocalRes.put("", str);

        for (String name : HashMapForLocalRes.keySet()) {

            DefaultSliderView textSliderView = new DefaultSliderView(context);

            textSliderView
                    .description(name)
                    .image(HashMapForLocalRes.get(name))
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);

            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putString("extra", name);
            sliderLayout.addSlider(textSliderView);
            // Each added slide reattaches pagerIndicator and hides the skeleton image, so the
            // first banner replaces the placeholder.
            sliderLayout.setCustomIndicator(pagerIndicator);
            iv_skeleton.setVisibility(View.GONE);
        }

        // Re-applies the slider settings after every slide, leaving a 5000 ms duration. Each call
        // also registers this fragment as a page-change listener again.
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setDuration(5000);
        sliderLayout.addOnPageChangeListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Only the three views that registered this fragment in
     * onCreateView are handled, and any other id falls through without action.
     */
    @Override
    public void onClick(View v) {
        getFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.viewAll_currentUpdates:
                startActivity(new Intent(context, CurrentUpdateActivity.class));
                break;

            case R.id.viewAll_videos:
                startActivity(new Intent(context, VideoCategoryActivity.class));
                break;
            case R.id.btn_latest_current_affairs:
                startActivity(new Intent(context, CurrentAffairsPaginationActivity.class));
                break;
        }

    }

    /**
     * POST for the video row, sending the stored user_id as student_id. On status "200", it clears
     * and refills the shared list with link, title, ids and the per-user seen_status,
     * ellapsed_time and total_duration. Any other status keeps the old contents and shows a toast.
     * In both cases a new YoutubeAdapter is attached and the loader hidden.
     */
    public void loadYoutubeVideoRow() {
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_YOUTUBE_ROW,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray youtube_links = jsonObject.getJSONArray("youtube_links");
                                youtubeSetterGetterArrayList.clear();
                                for (int i = 0; i < youtube_links.length(); i++) {
                                    JSONObject jsonObject_youtube_links = youtube_links.getJSONObject(i);
                                    youtubeSetterGetter = new YoutubeSetterGetter();
                                    youtubeSetterGetter.setLink(jsonObject_youtube_links.getString("view_code"));
                                    youtubeSetterGetter.setName(jsonObject_youtube_links.getString("about"));
                                    youtubeSetterGetter.setSubject_id(jsonObject_youtube_links.getString("type_id"));
                                    youtubeSetterGetter.setVideo_id(jsonObject_youtube_links.getString("videoId"));
                                    youtubeSetterGetter.setSeen_status(jsonObject_youtube_links.getString("seen_status"));
                                    youtubeSetterGetter.setEllapsed_time(jsonObject_youtube_links.getString("ellapsed_time"));
                                    youtubeSetterGetter.setTotal_duration(jsonObject_youtube_links.getString("total_duration"));
                                    youtubeSetterGetterArrayList.add(youtubeSetterGetter);
                                }
                            } else {
                                Toast.makeText(context, "Videos not found", Toast.LENGTH_SHORT).show();
                            }
                            adapter = new YoutubeAdapter(youtubeSetterGetterArrayList, context);
                            rv_youtube.setAdapter(adapter);
                            av_home_loader.hide();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getContext(), "Process Failed", Toast.LENGTH_LONG).show();
                        av_home_loader.hide();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Hashtable does not accept null values. This request therefore requires user_id
                // to be saved in ActivityPREF; a missing id makes put throw when Volley asks for
                // the parameters.
                Map<String, String> params = new Hashtable<String, String>();
                Log.d("TAG", "getParams:student_ids " + appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                params.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET for the course cards shown in rv_job_alert. On status "200", it parses course_id, name,
     * course_desc and course_img from course_details and attaches a new JobAlertAdapter; any other
     * status toasts the message.
     */
    public void fetchJobAlerts() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_JOB_ALERT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("course_details");
                                coursesSetterGetterArrayList.clear();
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    CoursesSetterGetter coursesSetterGetter = new CoursesSetterGetter();
                                    coursesSetterGetter.setCourse_id(jobject.getString("course_id"));
                                    coursesSetterGetter.setCourse_name(jobject.getString("name"));
                                    coursesSetterGetter.setCourse_desc(jobject.getString("course_desc"));
                                    coursesSetterGetter.setCourse_img(jobject.getString("course_img"));
                                    coursesSetterGetterArrayList.add(coursesSetterGetter);
                                }
                                coursesAdapter = new JobAlertAdapter(context, coursesSetterGetterArrayList);
                                rv_job_alert.setAdapter(coursesAdapter);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        av_home_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * POST for the PDFs listed on home (URL_PDF_LIST). On status_code "200", each pdf_list entry's
     * title and image (the PDF's link) become a row that PdfListHomeScreenAdapter opens.
     */
    private void getHomePdfList(final RecyclerView rv_home_pdf) {
        rv_home_pdf.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PDF_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("pdf_list");
                                ArrayList<PdfListGetSet> pdfList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PdfListGetSet pdfListGetSet = new PdfListGetSet();
                                    pdfListGetSet.setTitle(jsonArray.getJSONObject(i).getString("title"));
                                    pdfListGetSet.setImage(jsonArray.getJSONObject(i).getString("image"));
                                    pdfList.add(pdfListGetSet);
                                }
                                rv_home_pdf.setAdapter(new PdfListHomeScreenAdapter(context, pdfList));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET that fills the front-page current-affairs teaser from the first element of
     * current_affairs only. Its post_title becomes the heading. The first two meta_value strings,
     * joined with no separator, become the expandable details text.
     */
    public void fetchCurrentAffairsFrontPage() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_CAF_ONE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // Read before the status check, so a reply without current_affairs
                            // jumps to the catch whatever its status. That skips both the toast
                            // and the loader hide.
                            JSONArray jresonArray = jsonObject.getJSONArray("current_affairs");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONObject jsonObject1 = jresonArray.getJSONObject(0);
                                JSONArray jresonArray1 = jsonObject1.getJSONArray("meta_value");
                                tv_cu_frontPage.setText(jsonObject1.getString("post_title"));
                                // Needs at least two meta_value entries. With fewer, getString
                                // throws after the heading has already been set, and the details
                                // text keeps its previous content.
                                tv_cu_details_frontPage1.setText(jresonArray1.getString(0) + jresonArray1.getString(1));
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        av_home_loader.hide();
                    }
                }
        );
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET for the job list on the home screen. On status "200", it rebuilds
     * jobAlertsGetSetArrayList from job_alert and attaches a new JobAlertsAdapterForHomeScreen. A
     * network error shows "Process Failed".
     */
    public void getNewJobAlerts() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_NEW_JOB_ALERTS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("job_alert");
                                jobAlertsGetSetArrayList.clear();
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    JobAlertsGetSet jobAlertsGetSet = new JobAlertsGetSet();
                                    jobAlertsGetSet.setJob_id(jobject.getString("job_id"));
                                    jobAlertsGetSet.setJob_title(jobject.getString("job_title"));
                                    jobAlertsGetSet.setJob_img(jobject.getString("job_img"));
                                    jobAlertsGetSet.setLink(jobject.getString("link"));
                                    jobAlertsGetSetArrayList.add(jobAlertsGetSet);
                                }
                                jobAlertsAdapterForHomeScreen = new JobAlertsAdapterForHomeScreen(context, jobAlertsGetSetArrayList);
                                rv_job_alerts_for_home.setAdapter(jobAlertsAdapterForHomeScreen);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                        av_home_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET for the plan banner image. Every entry of plan_banner is loaded into the same
     * iv_buy_plan_slider. Picasso replaces an earlier request on a target with the newer one, so
     * the last entry is the picture that stays.
     */
    private void getBuyPlanBanner() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_BUY_PLAN_BANNER,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("plan_banner");
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    String banner_image = jobject.optString("banner_image");
                                    Picasso.with(context)
                                            .load(banner_image)
                                            .skipMemoryCache()
                                            .error(R.drawable.placeholder)
                                            .into(iv_buy_plan_slider);
                                }
                                // Attaches a new home job adapter over whatever
                                // jobAlertsGetSetArrayList holds now. That content depends on
                                // whether getNewJobAlerts has already answered.
                                jobAlertsAdapterForHomeScreen = new JobAlertsAdapterForHomeScreen(context, jobAlertsGetSetArrayList);
                                rv_job_alerts_for_home.setAdapter(jobAlertsAdapterForHomeScreen);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                        av_home_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    //SMALL QUIZ
    private void getSmallQuizForHome() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.URL_QUIZ_HOME_SECTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("small_quiz");
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    if (i == 0) {
                                        tv_first_exam_name.setText(jobject.optString("quiz_name"));
                                        // The count label is built by prefixing the raw tot_qus
                                        // text, so a value of 25 shows as "Total quiz: 25".
                                        tv_first_number_of_total_test.setText("Total quiz: " + jobject.optString("tot_qus"));
                                        first_quiz_id = jobject.optString("quiz_id");
                                        first_chapter_id = jobject.optString("chapter_id");
                                        first_child_type_id = jobject.optString("child_type_id");
                                        first_course_id = jobject.optString("course_id");
                                        first_type_id = jobject.optString("type_id");
                                    } else if (i == 1) {
                                        tv_second_exam_name.setText(jobject.optString("quiz_name"));
                                        tv_second_number_of_total_test.setText("Total quiz: " + jobject.optString("tot_qus"));
                                        second_quiz_id = jobject.optString("quiz_id");
                                        second_chapter_id = jobject.optString("chapter_id");
                                        second_child_type_id = jobject.optString("child_type_id");
                                        second_course_id = jobject.optString("course_id");
                                        second_type_id = jobject.optString("type_id");
                                    }
                                }
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                        av_home_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET for the popular course cards. Each popular_course entry needs all seven keys: getString
     * throws on the first missing one, which abandons the rest of the list and the adapter update.
     * On success, a new LiveCoursesAdapter over the list goes into rv_live_course_banner.
     */
    private void getPopularCourseImageList() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.POPULAR_COURSE_NEW_IN_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("popular_course");
                                popularCoursesGetSetArrayList.clear();
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    PopularCoursesGetSet popularCoursesGetSet = new PopularCoursesGetSet();
                                    popularCoursesGetSet.setProduct_id(jobject.getString("product_id"));
                                    popularCoursesGetSet.setProduct_image(jobject.getString("product_image"));
                                    popularCoursesGetSet.setProduct_name(jobject.getString("product_name"));
                                    popularCoursesGetSet.setProduct_offer_price(jobject.getString("product_offer_price"));
                                    popularCoursesGetSet.setProduct_price(jobject.getString("product_price"));
                                    popularCoursesGetSet.setProduct_type(jobject.getString("product_type"));
                                    popularCoursesGetSet.setCourse_duration(jobject.getString("course_duration"));
                                    popularCoursesGetSetArrayList.add(popularCoursesGetSet);
                                }
                                LiveCoursesAdapter liveCoursesAdapter = new LiveCoursesAdapter(getActivity(),popularCoursesGetSetArrayList);
                                rv_live_course_banner.setAdapter(liveCoursesAdapter);
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                        av_home_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET for the first-launch popup, sending student_id. On status "200", the image is loaded
     * into iv_image with Picasso's disk cache bypassed for both reading and writing. The status is
     * kept for the click rule in showPopUp, and the first-launch flag is cleared before the dialog
     * is shown. It relies on the dialog built in onCreateView, which exists only when that flag
     * was set.
     */
    private void getPopupImage() {
        av_home_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.POPUP_IMAGE_IN_HOME,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONObject jobject = jsonObject.getJSONObject("popup_img");
                                String changed_string_url = jobject.optString("img_url");
                                 scholarship_test_status=jobject.optString("status");
                                Picasso.with(context)
                                        .load(changed_string_url)
                                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                        .error(R.drawable.placeholder)
                                        .into(iv_image);
                                // Clearing the flag here, only on success, means later creations
                                // of the home view neither request nor build the popup again.
                                Const.FIRST_TIME_HOME_SCREEN_LAUNCH = false;
                                showPopUp();
                            }
                            av_home_loader.hide();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "Process Failed", Toast.LENGTH_SHORT).show();
                        av_home_loader.hide();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // user_id is null when nothing is stored. checkParams then replaces it with an
                // empty string before the map is returned.
                String user_id = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null);

                params.put("student_id", user_id);
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Shows the popup dialog and wires it. The cancel button always dismisses, and so does a touch
     * outside. The image closes the dialog and opens TestEnrollActivity only when
     * scholarship_test_status is "1"; otherwise tapping it does nothing.
     */
    private void showPopUp() {
        dialog.show();
        iv_cancel_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(scholarship_test_status.equals("1")){
                    dialog.dismiss();
                    Intent intent = new Intent(context, TestEnrollActivity.class);
                    startActivity(intent);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * POST for the profile, sending user_id. Name, e-mail, phone and picture go to the Const fields
     * the other screens read; status becomes Const.TEST_ENROLL_STATUS, and the option tiles are
     * rebuilt so the first tile reflects it. All six keys must be present, because a missing one
     * throws before the status is stored.
     */
    private void getProfileDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_GET_PROFILE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                String name = jsonObject.getString("get_name");
                                String email_id = jsonObject.getString("get_email");
                                String phn = jsonObject.getString("user_phone");
                                String img = jsonObject.getString("user_img");
                                String user_role = jsonObject.getString("user_role");
                                Const.PROFILENAME = name;
                                Const.EMAILID = email_id;
                                Const.MOBILENO = phn;
                                Const.PROFILE_PIC = img;
                                Const.USER_ROLE_IN_APP = user_role;
                                String status = jsonObject.getString("status");
                                Const.TEST_ENROLL_STATUS = status;
                                populateOptionList();
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * GET for the contact card. On status "200", it sets the title, description and image and
     * stores the call and WhatsApp numbers used by the two click handlers. It then makes
     * rl_contact_us visible. Network errors are ignored, so the card keeps its layout visibility.
     */
    private void getSalesEnquiryApi() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.SALES_ENQUIRY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            JSONObject result = jsonObject.optJSONObject("result");
                            if (status_code.equalsIgnoreCase("200")) {
                                String title1 = result.getString("title1");
                                String title2 = result.getString("title2");
                                // +91 is prepended to the returned whatsapp value before it goes
                                // into the WhatsApp link.
                                whatsAppNumber = "+91" + result.getString("whatsapp");
                                phn_number = result.getString("call");
                                String image = result.getString("image");
                                tv_title.setText(title1);
                                tv_description.setText(title2);
                                Picasso.with(context)
                                        .load(image)
                                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                                        .error(R.drawable.placeholder)
                                        .into(iv_contact_us);
                                rl_contact_us.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Starts a direct call to phn_number. On API levels above 22, it first asks for CALL_PHONE
     * when that is not granted. The request is asynchronous, so that click then ends without
     * dialling, and a later click places the call once the permission is granted. Other failures
     * of startActivity are logged by the catch.
     */
    public void callPhoneNumber() {
        try {
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phn_number));
                startActivity(callIntent);
            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phn_number));
                startActivity(callIntent);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Builds the centre picker dialog over centerArrayList; ArrayAdapter shows each
     * CenterListGetSet through its toString. Selecting a centre stores its id in Const.CENTER_ID
     * and sets ST_ZONE_NAME to "Assignments". The spinner also reports its initial selection, so
     * with a non-empty list the first centre is stored even if the user never changes it.
     */
    private void showAlertForCenterList() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_spinner_for_center_list, null));
        Spinner spinner = dialog.findViewById(R.id.popup_spinner);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = dialog.findViewById(R.id.btn_cancel);
        ArrayAdapter<CenterListGetSet> adapter_dialog = new ArrayAdapter<CenterListGetSet>(getActivity(), android.R.layout.simple_spinner_item, centerArrayList);
        adapter_dialog.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_dialog);
        Intent intent = new Intent(context, AssignmentActivity.class);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CenterListGetSet centerListGetSet = (CenterListGetSet) parent.getSelectedItem();
                String center_name = centerListGetSet.getCentre_name();
                String center_id = centerListGetSet.getCentre_id();
                Const.CENTER_ID = centerListGetSet.getCentre_id();
                Const.ST_ZONE_NAME = "Assignments";
                intent.putExtra("center_name", center_name);
                intent.putExtra("center_id", center_id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the centre the spinner last selected.
                dialog.dismiss();
                startActivity(intent);


            }
        });
    }

    /**
     * GET for the centre list used by the picker. This endpoint reports its result under status
     * and msg rather than status_code and message. Non-200 replies and network errors leave the
     * previous list as it was.
     */
    private void fetchCenterList() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, UrlsAvision.FETCH_CENTER_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status");
                            String message = jsonObject.getString("msg");
                            if (status_code.equalsIgnoreCase("200")) {
                                JSONArray jresonArray = jsonObject.getJSONArray("center_list");
                                centerArrayList.clear();
                                for (int i = 0; i < jresonArray.length(); i++) {
                                    JSONObject jobject = jresonArray.getJSONObject(i);
                                    CenterListGetSet centerListGetSet = new CenterListGetSet();
                                    centerListGetSet.setCentre_id(jobject.getString("centre_id"));
                                    centerListGetSet.setCentre_name(jobject.getString("centre_name"));
                                    centerArrayList.add(centerListGetSet);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Map<String, String> map = checkParams(params);
                return map;
            }

            private Map<String, String> checkParams(Map<String, String> map) {
                Iterator pairs = map.entrySet().iterator();
                while (pairs.hasNext()) {
                    Map.Entry pair = (Map.Entry) pairs.next();
                    if (pair.getValue() == null) {
                        map.put((String) pair.getKey(), "");
                    }
                }
                return map;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * POST for free-test topics, sending student_id at immediate priority. Each schedule_list
     * entry becomes a TestQuizTopic built from type_id, name, no_quiz, child_type_id and status. A
     * new CustomFreeTestAdapterNew is then set on recyler_quiz.
     */
    private void getTestTopic() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.FREE_TEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status_code");
                            String msg = jsonObject.getString("message");
                            if (status.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("schedule_list");
                                quizTopics.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    TestQuizTopic testQuizTopic = new TestQuizTopic(jsonObject1.getString("type_id"),
                                            jsonObject1.getString("name"),
                                            jsonObject1.getString("no_quiz"),
                                            jsonObject1.getString("child_type_id"),
                                            jsonObject1.getString("status")
                                    );
                                    quizTopics.add(testQuizTopic);
                                }
                                customFreeTestAdapterNew = new CustomFreeTestAdapterNew(getActivity(), quizTopics);
                                recyler_quiz.setAdapter(customFreeTestAdapterNew);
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
                Map<String, String> params = new Hashtable<String, String>();
                // Same Hashtable rule as in loadYoutubeVideoRow: a missing stored user_id makes
                // this put throw.
                params.put("student_id", getActivity().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                return params;
            }

            // IMMEDIATE priority lets Volley dispatch this request ahead of lower-priority
            // requests still waiting in the queue.
            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * POST for the short quizzes, sending student_id at immediate priority. On status "200", it
     * formats the date-range label, clears and refills shortQuizSetGets from quiz_arr, and
     * attaches CustomFreeTestAdapterNew_directQuiz to recyler_quiz. This endpoint also uses the
     * status and msg keys.
     */
    private void getFreeTestTopic() {
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.FREE_TEST_UPDATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            String msg = jsonObject.getString("msg");
                            if (status.equalsIgnoreCase("200")) {

                                JSONObject jsonObject1 = jsonObject.getJSONObject("small_quiz");
                                String from_time = jsonObject1.getString("from-dates");
                                String to_time = jsonObject1.getString("to-dates");

                                shortQuizSetGets.clear();
                                // The start keeps only the unpadded day of month, while the end
                                // shows day, short month name and year. A start on day 05 and an
                                // end on day 11 give "5 to 11 " followed by the end's month and
                                // year. A value not in yyyy-MM-dd form makes parse throw
                                // DateTimeParseException, which the JSONException catch does not
                                // handle.
                                DateTimeFormatter inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                DateTimeFormatter outputFormat = DateTimeFormatter.ofPattern("d", Locale.ENGLISH);
                                System.out.println(outputFormat.format(inputFormat.parse(from_time)));

                                DateTimeFormatter inputFormat1 = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                DateTimeFormatter outputFormat1 = DateTimeFormatter.ofPattern("d MMM, yyyy", Locale.ENGLISH);
                                System.out.println(outputFormat1.format(inputFormat1.parse(to_time)));
                                between_dates.setText(outputFormat.format(inputFormat.parse(from_time)) + " to " + outputFormat1.format(inputFormat1.parse(to_time)));
                                Log.d("TAG", "onResponse:from_time "+from_time+to_time);

                                JSONArray jsonArray = jsonObject1.getJSONArray("quiz_arr");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                                    ShortQuizSetGet shortQuizSetGet = new ShortQuizSetGet();
                                    shortQuizSetGet.setQuiz_id(jsonObject2.getString("quiz_id"));
                                    shortQuizSetGet.setQuiz_base(jsonObject2.getString("quiz_base"));
                                    shortQuizSetGet.setQuiz_name(jsonObject2.getString("quiz_name"));
                                    shortQuizSetGet.setType_id(jsonObject2.getString("type_id"));
                                    shortQuizSetGet.setCourse_id(jsonObject2.getString("course_id"));
                                    shortQuizSetGet.setChapter_id(jsonObject2.getString("chapter_id"));
                                    shortQuizSetGet.setChild_type_id(jsonObject2.getString("child_type_id"));
                                    shortQuizSetGet.setCreated_date(jsonObject2.getString("created_date"));
                                    shortQuizSetGet.setStatus(jsonObject2.getString("status"));
                                    shortQuizSetGet.setPause_time(jsonObject2.getString("pause_time"));
                                    shortQuizSetGet.setTotal_marks(jsonObject2.getString("total_marks"));
                                    shortQuizSetGet.setTotal_question(jsonObject2.getString("total_question"));
                                    jsonObject2.getString("quiz_id");
                                    shortQuizSetGets.add(shortQuizSetGet);
                                }
                                customFreeTestAdapterNew_directQuiz = new CustomFreeTestAdapterNew_directQuiz(context, shortQuizSetGets);
                                recyler_quiz.setAdapter(customFreeTestAdapterNew_directQuiz);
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
                Map<String, String> params = new Hashtable<String, String>();
                params.put("student_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                Log.d("TAG", "getParams:Check_id " + appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * POST with user_id that decides which gate layout is shown. buy_status.status_code is read
     * only when status is "200". A code of "502" hides lock_all and lets new_All_view reveal
     * class_assign_layout. Any other code shows lock_all, and a click on it opens NewPlanActivity.
     * Timeouts and other network errors get different toasts.
     */
    private void check_status() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.FULL_LENGTH_CHECK_STATUS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status_code = jsonObject.getString("status");
                            String message = jsonObject.getString("msg");
                            Log.e("Result Status",status_code);
                            if (status_code.equalsIgnoreCase("200")) {
                                Log.d("TAG", "onResponse:messageX " + message);

                                JSONObject jsonObject_buy_status = jsonObject.getJSONObject("buy_status");
                                btn_status_code = jsonObject_buy_status.getString("status_code");
                                Log.d("TAG", "onResponse:btn_sts_code " + btn_status_code);
                                try {
                                    // class_assign_layout starts hidden in both branches. Only the
                                    // new_All_view click in the "502" branch shows it.
                                    if (btn_status_code.equals("502")) {
                                        class_assign_layout.setVisibility(View.GONE);
                                        lock_all.setVisibility(View.GONE);
                                        new_All_view.setVisibility(View.VISIBLE);
                                        new_All_view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                class_assign_layout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    } else {

                                        class_assign_layout.setVisibility(View.GONE);
                                        lock_all.setVisibility(View.VISIBLE);
                                        new_All_view.setVisibility(View.VISIBLE);
                                        lock_all.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, NewPlanActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {

                    Toast.makeText(context, "Time out error, try again later", Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                String user_id = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null);
                params.put("user_id", user_id);
                Log.d("SubmitAnswerValue", "getParamspause_time:ASASAS " + context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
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
        AppWebService.getInstance(this.context).addToRequestQueue(stringRequest);
    }

    /**
     * POST for the home banner dialog. youtube_status is read with getInt before the status check,
     * so a reply without it ends in the catch. On status "200", it stores the PDF link in
     * Const.CONCEPT_PDF, builds a non-cancelable dialog, loads the image with both Picasso caches
     * bypassed and shows it. On any other status, it closes a dialog left by an earlier call and
     * toasts the message.
     */
    private void show_dialogs() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.HOME_BANNER,
                s -> {
                    Log.e("Response ", s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status_code = jsonObject.getString("status_code");
                        String message = jsonObject.getString("message");
                        int youtube_open_status = jsonObject.getInt("youtube_status");
                        if (status_code.equalsIgnoreCase("200")) {
                            JSONObject jsonObject_download_pdf = jsonObject.getJSONObject("banner");
                            img_link = jsonObject_download_pdf.getString("image_link");
                            pdf_link = jsonObject_download_pdf.getString("pdf_link");
                            Const.CONCEPT_PDF = pdf_link;
                            dialogs = new Dialog(context);
                            dialogs.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogs.setContentView(R.layout.home_dialog_popup);
                            ImageView show_image = (ImageView) dialogs.findViewById(R.id.show_image);
                            ImageView cancile_dialog = (ImageView) dialogs.findViewById(R.id.cancile_dialog);
                            dialogs.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialogs.setCancelable(false);

                            Picasso.with(context)
                                    .load(img_link)
                                    .networkPolicy(NetworkPolicy.NO_CACHE)
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(show_image);
                            // The close icon appears only after SPLASH_TIME_OUT, 4000 ms. The
                            // no-argument Handler binds to this callback's thread, which is the
                            // main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((View) cancile_dialog.getParent()).setVisibility(View.VISIBLE);
                                }
                            }, SPLASH_TIME_OUT);

                            cancile_dialog.setOnClickListener(view -> {
                                 dialogs.dismiss();
                            });

                            show_image.setOnClickListener(view -> {
                                // With youtube_status equal to 1, the link in Const.CONCEPT_PDF is
                                // sent to the YouTube app as a view intent. Any other value opens
                                // PdfActivity instead.
                                if (youtube_open_status == 1) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(Const.CONCEPT_PDF));
                                    intent.setPackage("com.google.android.youtube");
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(context, PdfActivity.class));
                                }
                            });

                            dialogs.show();

                        } else {
                            // dialogs is a field, so a dialog built by an earlier successful call
                            // can still be closed here.
                            if (dialogs != null) {
                                dialogs.dismiss();
                            }
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
            if (volleyError instanceof TimeoutError) {
                Log.e("Time Out ", "error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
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
        AppWebService.getInstance(this.context).addToRequestQueue(stringRequest);
    }

    /**
     * POST to the daily current-affairs URL with /1 appended. Each caf entry is appended to
     * currentBnrList. Const.BANNER_IMAGE_CURRENTAFFAIRS is overwritten per entry and ends as the
     * last entry's image_url. After attaching the adapter, the method adds snapping and an
     * auto-scroll timer.
     */
    private void getDaily_currentAffairs() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DAILY_CURRENTAFFAIRS + "/" + 1,
                s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status_code = jsonObject.optString("status_code");
                        if (status_code.equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("caf");
                            currentBnrList.clear();
                            // Objects.requireNonNull turns a missing caf array into a
                            // NullPointerException instead of an empty loop. Inside the loop,
                            // optString yields empty strings for missing fields, but the getString
                            // for image_url below throws JSONException if that key is absent.
                            for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                PracticeSubjectNameGetSet practiceSubjectNameGetSet = new PracticeSubjectNameGetSet();
                                practiceSubjectNameGetSet.setTitle(jsonObject1.optString("title"));
                                practiceSubjectNameGetSet.setContent(jsonObject1.optString("content"));
                                practiceSubjectNameGetSet.setImage_url(jsonObject1.optString("image_url"));
                                practiceSubjectNameGetSet.setPdf_url(jsonObject1.optString("pdf_url"));
                                practiceSubjectNameGetSet.setPosted_date(jsonObject1.optString("posted_date"));
                                Const.BANNER_IMAGE_CURRENTAFFAIRS = jsonObject1.getString("image_url");
                                currentBnrList.add(practiceSubjectNameGetSet);
                            }
                            DailyCurrentAffairesAdapter adapter = new DailyCurrentAffairesAdapter(getActivity(), currentBnrList);
                            recyler_daily.setAdapter(adapter);
                            // LinearSnapHelper makes a fling or the timed scroll settle with an
                            // item aligned in the row.
                            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                            linearSnapHelper.attachToRecyclerView(recyler_daily);
                            // The timer runs the task at once and then every 5000 ms. Each run
                            // moves to the next item until the last one is fully visible, then
                            // goes back to 0. With four items, a last fully visible position of 1
                            // scrolls to 2, and 3 scrolls to 0. When no item is fully visible, the
                            // position is -1, which is below 3, so it scrolls to 0.
                            if (dailyTimer != null) {
                                dailyTimer.cancel();
                            }
                            final Timer timer = new Timer();
                            dailyTimer = timer;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    recyler_daily.post(() -> {
                                        if (layoutManager.findLastCompletelyVisibleItemPosition() < (adapter.getItemCount() - 1)) {
                                            layoutManager.smoothScrollToPosition(recyler_daily, new RecyclerView.State(), layoutManager.findLastCompletelyVisibleItemPosition() + 1);
                                        } else if (layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                                            layoutManager.smoothScrollToPosition(recyler_daily, new RecyclerView.State(), 0);
                                        }
                                    });
                                }
                            }, 0L, 5000L);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * POST for the daily post feed, sending user_id. Each daily_post_list entry is appended to
     * dailyPostList, carrying ids, text, image, date, counts, like status, category and title. A
     * new DailyPostAdapter over that list is then set on rv_topic_post.
     */
    private void getDaily_posts() {
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.DAILY_POST_API,
                s -> {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String status_code = jsonObject.optString("status_code");
                        String message = jsonObject.optString("message");
                        if (status_code.equalsIgnoreCase("200")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("daily_post_list");
                            ArrayList<PracticeSubjectNameGetSet> dailyPostList = new ArrayList<>();
                            // As in getDaily_currentAffairs, a missing daily_post_list array
                            // throws through requireNonNull, while missing fields inside an entry
                            // become empty strings through optString.
                            for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                                JSONObject object = jsonArray.optJSONObject(i);
                                PracticeSubjectNameGetSet practiceSubjectNameGetSet = new PracticeSubjectNameGetSet();
                                practiceSubjectNameGetSet.setQus_id(object.optString("qus_id"));
                                practiceSubjectNameGetSet.setQus_text(object.optString("qus_text"));
                                practiceSubjectNameGetSet.setPost_image(object.optString("post_image"));
                                practiceSubjectNameGetSet.setPosted_date(object.optString("post_date"));
                                practiceSubjectNameGetSet.setLike_count(object.optString("like_count"));
                                practiceSubjectNameGetSet.setComment_count(object.optString("comment_count"));
                                practiceSubjectNameGetSet.setPost_like_status(object.optString("post_like_status"));
                                practiceSubjectNameGetSet.setPost_id(object.optString("post_id"));
                                practiceSubjectNameGetSet.setPost_category(object.optString("post_category"));
                                practiceSubjectNameGetSet.setPost_title(object.optString("post_title"));
                                dailyPostList.add(practiceSubjectNameGetSet);
                            }
                            DailyPostAdapter adapter = new DailyPostAdapter(getActivity(), dailyPostList);
                            rv_topic_post.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, volleyError -> {
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<String, String>();
                // Hashtable again requires user_id to be stored in ActivityPREF, because a null
                // value makes this put throw.
                params.put("user_id", appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }
}
