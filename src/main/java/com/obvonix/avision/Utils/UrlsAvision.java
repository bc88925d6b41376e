/*
 * Holds the app's network endpoint addresses as public static final String constants, with no
 * methods and no mutable state. Most values are one fixed API prefix joined by + to a single
 * endpoint path segment. A smaller group are whole literals on other hosts, base folders for image
 * files, or page addresses that stop at a query parameter or a file-name fragment and need a value
 * appended. Nothing here is called in any order: readers take a field and use its text. Every
 * initializer is a constant expression, so the compiler does the concatenation once and copies the
 * finished string into each class that reads the field; a changed value reaches those classes only
 * when they are recompiled.
 */
package com.obvonix.avision.Utils;

/**
 * All members are static, so code reads fields straight off the class and never needs an instance.
 * No constructor is declared, only the implicit public one. Because every field is a final String
 * holding a constant, reading them from several threads needs no locking.
 */
public class UrlsAvision {

    /**
     * The shared prefix already ends in a slash, and + adds no separator, so the segment is
     * appended exactly as written. For example, the prefix followed directly by monthly_ga_booklet
     * gives this value. Both operands are literals, so the sum is a compile-time constant rather
     * than a string built at run time.
     */
    public static final String GA_BOOKLET= "https://app.learnhub.example/index.php/api/"+"monthly_ga_booklet";
    /**
     * The prefix is repeated as its own literal in every constant instead of living in one field.
     * Moving the API to another host therefore means editing each of these lines down to the end
     * of the class.
     */
    public static final String SEND_OTP= "https://app.learnhub.example/index.php/api/"+ "get_registration_otp";
    /**
     * This value is character for character the same as PRE_YEAR_PAPER further down. The two are
     * separate fields, so editing one leaves the other on the old segment. Equal compile-time
     * constant strings are interned, so comparing the two fields with == currently yields true.
     */
    public static final String PRE_YR_PPR = "https://app.learnhub.example/index.php/api/"+"prev_year_paper";
    public static final String PRV_TEST_LIST = "https://app.learnhub.example/index.php/api/"+"prev_year_quiz";
    public static final String DAILY_POST_API = "https://app.learnhub.example/index.php/api/"+"daily_post_api";
    public static final String PRE_YR_PPR_LIST = "https://app.learnhub.example/index.php/api/"+"prev_year_paper_list";
    /**
     * The field name and its segment are worded differently. The server only ever receives the
     * segment text, so choose an endpoint by the value, not by the name.
     */
    public static final String HOME_BANNER = "https://app.learnhub.example/index.php/api/"+"monthly_magazine_alert";
    public static final String DAILY_CURRENTAFFAIRS = "https://app.learnhub.example/index.php/api/"+"get_daily_current_affairs";
    public static final String SMALL_QUIZ_PAUSE = "https://app.learnhub.example/index.php/api/"+"small_quiz_pause";
    public static final String TEST_SERIES_BANNER = "https://app.learnhub.example/index.php/api/"+"test_series_banner";
    public static final String LIVE_COURSE_BANNER = "https://app.learnhub.example/index.php/api/"+"live_course_banner";
    public static final String VIDEO_COURSE_BANNER = "https://app.learnhub.example/index.php/api/"+"video_course_banner";
    public static final String PAUSE_TEST_LIST = "https://app.learnhub.example/index.php/api/"+"test_list_api";
    public static final String REPORT_QUESTION = "https://app.learnhub.example/index.php/api/"+"report_question";
    /**
     * A URL string carries no HTTP method. Whether a request to this address or to
     * POST_CRASH_STATUS below is a read or a write is decided wherever the field is used, whatever
     * the CHECK and POST in the names suggest.
     */
    public static final String CHECK_CRASH_STATUS = "https://app.learnhub.example/index.php/api/"+"check_crash_report";
    public static final String POST_CRASH_STATUS = "https://app.learnhub.example/index.php/api/"+"crash_report_state";
    /**
     * This is a whole literal on a separate host, not the shared API prefix. It ends with a slash,
     * so a relative file path can be concatenated straight onto it. EXAM_INFO_IMAGE_URL further
     * down holds the identical string.
     */
    public static final String IMAGE_BASE_URL_FOR_LIVE_COURSE = "https://storeadmin.learnhub.example/angularadminapi/estore/";
    public static final String FULL_LENGTH_CHECK_STATUS = "https://app.learnhub.example/index.php/api/"+"checkForProductBuyStatus";
    public static final String CURRENT_ATTEMPTED = "https://app.learnhub.example/index.php/api/"+"final_ans_count";
    public static final String TOPPER_LIST = "https://app.learnhub.example/index.php/api/"+"student_topic_test_rank";
    public static final String POST_DOUBT = "https://app.learnhub.example/index.php/api/"+"insert_doubt_details";
    public static final String PRACTICE_OF_THE_DAYS = "https://app.learnhub.example/index.php/api/"+"practice_topic_of_the_day";
    public static final String FEED_YOU = "https://app.learnhub.example/index.php/api/"+"for_you_feed";
    public static final String GET_FREE_TESTS = "https://app.learnhub.example/index.php/api/"+"free_mock_test";
    public static final String GET_FREE_TESTS_WITH_TOPIC = "https://app.learnhub.example/index.php/api/"+"test_realated_free_mock_test";
    public static final String YOUR_EXAM_AFTER = "https://app.learnhub.example/index.php/api/"+"upcoming_exam_details";
    public static final String FEED_NOTI = "https://app.learnhub.example/index.php/api/"+"for_you_feed_notification";
    public static final String FEED_CURRENT = "https://app.learnhub.example/index.php/api/"+"for_you_feed_current";
    public static final String FEED_STUDY = "https://app.learnhub.example/index.php/api/"+"for_you_feed_study_note";
    public static final String ADD_COMMENT = "https://app.learnhub.example/index.php/api/"+"add_quiz_comment";
    public static final String LIKE_ADD = "https://app.learnhub.example/index.php/api/"+"add_quiz_like";
    public static final String TEST_TOPIC = "https://app.learnhub.example/index.php/api/"+"test_course_list";
    public static final String PERCHASE_STATUS = "https://app.learnhub.example/index.php/api/"+"user_perchase_status";
    public static final String FREE_TEST_UPDATE = "https://app.learnhub.example/index.php/api/"+"randam_fetch_small_quiz";
    /**
     * A whole literal on a different host and path route from the shared prefix. It ends with a
     * slash so that one more path segment can be concatenated directly. Code that treats every
     * constant as prefix plus segment will not apply to this one.
     */
    public static final String TEST_FILTER_TOPIC = "https://backend.learnhub.example/front/front_ctr/test_series_api_course/";
    public static final String FETCH_COMMENTS = "https://app.learnhub.example/index.php/api/"+"add_quiz_comment_fetch";
    public static final String QUIZ_COURSE = "https://app.learnhub.example/index.php/api/"+"quiz_course";
    public static final String DAY_QUESTION = "https://app.learnhub.example/index.php/api/"+"daily_quiz";
    public static final String DAY_QUESTION_CATE = "https://app.learnhub.example/index.php/api/"+"daily_quiz_cat";
    public static final String END_TEST = "https://app.learnhub.example/index.php/api/"+"student_end_topic_test";
    public static final String VIEW_ANALISYS_REPORT = "https://app.learnhub.example/index.php/api/"+"random_fetch_api_result";
    public static final String SAVE_ANS = "https://app.learnhub.example/index.php/api/"+"save_student_topic_question_answer";
    public static final String QUIZ_INNER_COURSE = "https://app.learnhub.example/index.php/api/"+"inner_quiz_course";
    public static final String INNER_MAIN_COURSE = "https://app.learnhub.example/index.php/api/"+"inner_main_course";
    public static final String INNER_BIG_COURSE = "https://app.learnhub.example/index.php/api/"+"inner_big_quiz";
    public static final String INNER_BIG_COURSE_SECTION = "https://app.learnhub.example/index.php/api/"+"inner_big_quiz_section";
    public static final String FREE_TEST = "https://app.learnhub.example/index.php/api/"+"quiz_topic";
    /**
     * Identical in value to TOPIC_FULL_TEST declared later, so requests made through either field
     * reach the same segment.
     */
    public static final String TOPIC_QUIZ_DETAILS = "https://app.learnhub.example/index.php/api/"+"topic_wise_quiz_details";
    /**
     * Identical to FREE_TEST_LIST near the end of the class. FREE_TEST just above resolves to a
     * different segment despite its similar name.
     */
    public static final String FREE_TEST_NEW = "https://app.learnhub.example/index.php/api/"+"free_test";
    public static final String URL_SUBJECT = "https://app.learnhub.example/index.php/api/"+"study_subjects";
    public static final String URL_CHAPTER = "https://app.learnhub.example/index.php/api/"+"study_chapter";
    public static final String URL_CHAPTER_COUNT = "https://app.learnhub.example/index.php/api/"+"study_chapter_count";
    public static final String QUIZ_TEST = "https://app.learnhub.example/index.php/api/"+"topic_wise_question";
    public static final String URL_CLASS_SCHEDULE = "https://app.learnhub.example/index.php/api/"+"time_table";
    /**
     * The value stops at the id parameter's equals sign, so it is a complete address only after an
     * id is concatenated. For example, appending 42 yields an address ending in ?id=42. Under the
     * URL syntax, an appended value containing & or # would be read as a further parameter or a
     * fragment rather than as part of the id.
     */
    public static final String URL_NOTIFICATION = "http://portal.learnhub.example/single-notification/?id=";
    public static final String URL_ALERT = "https://app.learnhub.example/index.php/api/"+"notification_alert";
    public static final String URL_LOGIN = "https://app.learnhub.example/index.php/api/"+"student_login";
    public static final String GPLUS_LOGIN = "https://app.learnhub.example/index.php/api/"+"gplus_login";
    public static final String URL_REGISTER = "https://app.learnhub.example/index.php/api/"+"register_student";
    public static final String URL_EDIT_PROFILE = "https://app.learnhub.example/index.php/api/"+"edit_profile";
    public static final String URL_GET_PROFILE = "https://app.learnhub.example/index.php/api/"+"get_profile_data";
    public static final String URL_QUIZ_LIST = "https://app.learnhub.example/index.php/api/"+"get_quiz";
    public static final String URL_YOUTUBE_ROW = "https://app.learnhub.example/index.php/api/"+"youtube_video";
    /**
     * This segment starts with its own slash. Because + inserts nothing, the result keeps both
     * that slash and the prefix's trailing one. URL_FULL_DESC_EXAM on the next line is built the
     * same way.
     */
    public static final String URL_ALL_EXAM_NOTI = "https://app.learnhub.example/index.php/api/"+"/exam_notification";
    public static final String URL_FULL_DESC_EXAM = "https://app.learnhub.example/index.php/api/"+"/notification_details";
    /**
     * URL_CAF and CURRENT_AFFAIRS_WITH_PAGINATION resolve to the same segment. Any paging
     * therefore has to come from parameters sent with the request, since the address itself is
     * identical.
     */
    public static final String URL_CAF = "https://app.learnhub.example/index.php/api/"+"current_affairs";
    public static final String URL_CAF_ONE = "https://app.learnhub.example/index.php/api/"+"current_affairs_one";
    public static final String CURRENT_AFFAIRS_WITH_PAGINATION = "https://app.learnhub.example/index.php/api/"+"current_affairs";
    /**
     * Like URL_NOTIFICATION, this value ends at id= and needs an id appended. Its host and path
     * differ, so the two cannot be swapped by changing only the appended value.
     */
    public static final String URL_CAF_WEB_VIEW = "http://portal.learnhub.example/current_affairs/?id=";
    /**
     * The value ends partway through a path segment, with a trailing hyphen. An appended value
     * therefore extends the last segment instead of starting a new one: appending 42 gives a path
     * ending in current-affairs-42, with no slash in between.
     */
    public static final String URL_CAF_WEB_VIEW_STATUS = "https://learnhub.example/webviews/current-affairs/current-affairs-";
    public static final String URL_COURSES = "https://app.learnhub.example/index.php/api/"+"main_course";
    /**
     * Segments in this class mix camelCase and snake_case. Each is sent exactly as written, so
     * copy a segment character for character when adding or renaming a constant.
     */
    public static final String COURSE_PRIORITY = "https://app.learnhub.example/index.php/api/"+"updateCoursePriority";
    public static final String URL_EXAMCHOOSER = "https://app.learnhub.example/index.php/api/"+"fetchCoursePriority";
    public static final String URL_JOB_ALERT = "https://app.learnhub.example/index.php/api/"+"exam_course";
    public static final String URL_INNER_COURSES = "https://app.learnhub.example/index.php/api/"+"inner_course";
    public static final String URL_INNER_COURSES_DETAILS = "https://app.learnhub.example/index.php/api/"+"inner_course_details";
    public static final String URL_SMALL_QUIZ = "https://app.learnhub.example/index.php/api/"+"small_quiz_list";
    public static final String URL_SMALL_QUIZ_DETAIL = "https://app.learnhub.example/index.php/api/"+"small_quiz_list_details";
    /**
     * Another page address ending at id=. Its host text differs from the portal host used in
     * URL_NOTIFICATION and URL_CAF_WEB_VIEW by a leading www label, so the three are not built
     * from one shared stem.
     */
    public static final String URL_SMALL_QUIZ_WEB = "http://www.portal.learnhub.example/app-quiz/?id=";
    public static final String URL_TEST_EXAM_LIST = "https://app.learnhub.example/index.php/api/"+"exam_course_list";
    public static final String URL_QUESTION = "https://app.learnhub.example/index.php/api/"+"weekly_quiz";
    public static final String URL_FEED_DETAILS = "https://app.learnhub.example/index.php/api/"+"feed_web_view";
    public static final String URL_EXAM_BANKING = "https://app.learnhub.example/index.php/api/"+"for_you_feed_banking";
    public static final String URL_EXAM_SSC = "https://app.learnhub.example/index.php/api/"+"for_you_feed_ssc";
    public static final String URL_EXAM_OTHERS = "https://app.learnhub.example/index.php/api/"+"for_you_feed_others";
    public static final String URL_STUDY_NOTE_DETAILS = "https://app.learnhub.example/index.php/api/"+"study_note_details";
    /**
     * URL_PAUSE_QUIZ's segment is this one with _pause appended. The two are independent literals,
     * so renaming this segment does not rename the other.
     */
    public static final String URL_NEW_QUIZ = "https://app.learnhub.example/index.php/api/"+"newQuestion_fetch";
    public static final String URL_PAUSE_QUIZ = "https://app.learnhub.example/index.php/api/"+"newQuestion_fetch_pause";
    public static final String URL_INNER_COURSES_CLASS_ROOM = "https://app.learnhub.example/index.php/api/"+"inner_course_classroom";
    public static final String URL_INNER_COURSES_VIDEO_COURSES = "https://app.learnhub.example/index.php/api/"+"inner_course_video_course";
    public static final String URL_INNER_COURSES_TEST_SERIES = "https://app.learnhub.example/index.php/api/"+"inner_course_test_series";
    public static final String URL_VIEW_QUIZ_SOLUTION = "https://app.learnhub.example/index.php/api/"+"topic_view_solution";
    /**
     * Same string as TOPIC_QUIZ_DETAILS declared earlier; the two fields name one endpoint.
     */
    public static final String TOPIC_FULL_TEST = "https://app.learnhub.example/index.php/api/"+"topic_wise_quiz_details";
    public static final String URL_FULL_LENGTH_QUIZ = "https://app.learnhub.example/index.php/api/"+"full_length_quiz";
    public static final String URL_FULL_LENGTH_QUIZ_TOPIC = "https://app.learnhub.example/index.php/api/"+"full_length_quiz_question";
    public static final String URL_FULL_LENGTH_QUIZ_TOPIC_QUES = "https://app.learnhub.example/index.php/api/"+"full_length_question_list";
    public static final String SAVE_FULL_ANS = "https://app.learnhub.example/index.php/api/"+"save_student_full_question_answer";
    public static final String FULL_END_TEST = "https://app.learnhub.example/index.php/api/"+"student_end_full_test";
    public static final String URL_VIEW_FULL_QUIZ_SOLUTION = "https://app.learnhub.example/index.php/api/"+"full_view_solution";
    public static final String URL_MOCK_TEST = "https://app.learnhub.example/index.php/api/"+"mock_test_solution";
    public static final String URL_DAILY_VOCAB = "https://app.learnhub.example/index.php/api/"+"daily_vocab";
    public static final String URL_MAGAZINE = "https://app.learnhub.example/index.php/api/"+"magagine";
    public static final String PRE_YEAR_PAPER = "https://app.learnhub.example/index.php/api/"+"prev_year_paper";
    public static final String MONTHLY_BOOSTER = "https://app.learnhub.example/index.php/api/"+"monthly_booster";
    public static final String URL_CLASS_ASSIGNMENT = "https://app.learnhub.example/index.php/api/"+"class_assignment";
    public static final String URL_CLASS_ASSIGNMENT_PDF = "https://app.learnhub.example/index.php/api/"+"class_assignment_pdf_1";
    public static final String URL_BANKING_AWARNESS = "https://app.learnhub.example/index.php/api/"+"banking_awerness";
    public static final String URL_STATIC_AWARNESS = "https://app.learnhub.example/index.php/api/"+"static_gk";
    public static final String URL_STATIC_AWARNESS_DTLS = "https://app.learnhub.example/index.php/api/"+"static_gk_details";
    public static final String URL_FULL_LENGTH_TOPIC_LIST = "https://app.learnhub.example/index.php/api/"+"full_view_solution_section";
    public static final String VERIFY_EMAIL = "https://app.learnhub.example/index.php/api/"+"check_student_exist";
    public static final String CHANGE_PASSWORD = "https://app.learnhub.example/index.php/api/"+"student_password_update";
    /**
     * A whole literal with no trailing slash. Anything concatenated onto it joins the last path
     * segment directly, unlike the slash-terminated base addresses elsewhere in the class.
     */
    public static final String PLAN_DETAILS_URL = "https://backend.learnhub.example/front/front_ctr/plans_api";
    public static final String URL_GENERAL_STUDY = "https://app.learnhub.example/index.php/api/"+"gs_study_subject";
    public static final String URL_GENERAL_SUB_CHAPTER = "https://app.learnhub.example/index.php/api/"+"study_sub_chapter";
    public static final String URL_CENTERS = "https://app.learnhub.example/index.php/api/"+"centers";
    public static final String URL_FULL_TEST = "https://app.learnhub.example/index.php/api/"+"full_lenth_list";
    public static final String URL_CURRENT_GK_QUIZ = "https://app.learnhub.example/index.php/api/"+"current_affairs_quiz_topic";

    public static final String URL_SECTION_TEST = "https://app.learnhub.example/index.php/api/"+"section_test";
    public static final String URL_LIVE_TEST = "https://app.learnhub.example/index.php/api/"+"live_test";
    public static final String URL_GENERAL_TEST = "https://app.learnhub.example/index.php/api/"+"sub_quiz_topic";
    public static final String URL_STUDY_NOTE_TOPIC = "https://app.learnhub.example/index.php/api/"+"study_note_view";
    public static final String URL_MCQ_POST = "https://app.learnhub.example/index.php/api/"+"insert_question_of_day";
    public static final String URL_CLEAR_ANSWER  = "https://app.learnhub.example/index.php/api/"+"clear_student_response";
    public static final String URL_COURSE  = "https://app.learnhub.example/index.php/api/"+"fetch_main_course_api";
    /**
     * URL_STUDY_CONCEPT and URL_STUDY_VIDEO hold the same string, so requests through either reach
     * one endpoint. URL_STUDY_SECTION_VIDEO_FETCH further down is the constant that carries a
     * separate video segment.
     */
    public static final String URL_STUDY_CONCEPT = "https://app.learnhub.example/index.php/api/"+"fetch_concept_pdf";
    public static final String URL_STUDY_VIDEO = "https://app.learnhub.example/index.php/api/"+"fetch_concept_pdf";
    public static final String URL_WEEK_UPDATE = "https://app.learnhub.example/index.php/api/"+"weekly_current_affairs";
    public static final String URL_PLAN_LIST = "https://app.learnhub.example/index.php/api/"+"plan_details";
    public static final String URL_PLAN_TOPIC = "https://app.learnhub.example/index.php/api/"+"fetch_course_count";
    public static final String URL_PLAN_TOPIC_DETAILS = "https://app.learnhub.example/index.php/api/"+"fetch_course_count_dtls";
    public static final String URL_TRENDING_TEST = "https://app.learnhub.example/index.php/api/"+"trending_test_list";
    public static final String URL_TRENDING_TEST_DETAILS = "https://app.learnhub.example/index.php/api/"+"trending_test_fetch";
    /**
     * Same value as URL_FULL_TEST_SERIES further down. URL_TRENDING_PLAN on the next line shares
     * the stem but ends in a different suffix, so it is a distinct endpoint.
     */
    public static final String URL_TEST_SERIES = "https://app.learnhub.example/index.php/api/"+"new_test_series_fetch_api_new";
    public static final String URL_TRENDING_PLAN = "https://app.learnhub.example/index.php/api/"+"new_test_series_fetch_api_sub_cat_wise";
    public static final String URL_SECTION_DETAILS = "https://app.learnhub.example/index.php/api/"+"fetch_only_sectioinal_test";
    public static final String URL_NORMAL_IMAGE_POST = "https://app.learnhub.example/index.php/api/"+"normal_post_save_api";
    public static final String URL_NOTIFICATION_LIST = "https://app.learnhub.example/index.php/api/"+"notification_fetch_dtls";
    public static final String URL_NOTIFICATION_COUNT = "https://app.learnhub.example/index.php/api/"+"notification_fetch_count";
    public static final String URL_NOTIFICATION_UPDATE = "https://app.learnhub.example/index.php/api/"+"notification_fetch_count_update";
    public static final String URL_COUPON_CODE = "https://app.learnhub.example/index.php/api/"+"cupon_code_check";
    public static final String URL_PAUSE_TEST = "https://app.learnhub.example/index.php/api/"+"save_status_after_pause";
    /**
     * The plan and product purchase constants form parallel triples: a start segment, an
     * on-success segment and an on-failure segment. UR_BUY_PRODUCT is the start entry of the
     * product triple. Which of the three is sent, and in what order, is decided outside this
     * class.
     */
    public static final String URL_BUY_PLAN = "https://app.learnhub.example/index.php/api/"+"buy_plan_api";
    public static final String URL_BUY_PLAN_SUCCESS = "https://app.learnhub.example/index.php/api/"+"buy_plan_onsuccess";
    public static final String URL_BUY_PLAN_FAIL = "https://app.learnhub.example/index.php/api/"+"buy_plan_onfailure";
    public static final String URL_BUY_PRODUCT_FAIL = "https://app.learnhub.example/index.php/api/"+"buy_product_onfailure";
    public static final String URL_BUY_PRODUCT_SUCCESS = "https://app.learnhub.example/index.php/api/"+"buy_product_onsuccess";
    public static final String UR_BUY_PRODUCT = "https://app.learnhub.example/index.php/api/"+"buy_product_api";
    /**
     * URL_DISCUSS includes index.php in its backend path, while URL_LIVE_VIDEOS, PLAN_DETAILS_URL
     * and TEST_FILTER_TOPIC do not. The backend-host literals therefore do not share one stem, and
     * each must be edited on its own.
     */
    public static final String URL_DISCUSS = "https://backend.learnhub.example/index.php/front/front_ctr/discuss_api";
    public static final String URL_LIVE_VIDEOS = "https://backend.learnhub.example/front/front_ctr/live_classes_api";
    public static final String URL_DISCUSS_SECTION = "https://app.learnhub.example/index.php/api/"+"discuss_fetch";
    public static final String URL_LOGIN_LOAD = "https://app.learnhub.example/index.php/api/"+"check_on_load";
    public static final String URL_GET_NOTIFICATION = "https://app.learnhub.example/index.php/api/"+"update_app_id";
    /**
     * The analysis and score constants that follow share nothing beyond the API prefix. Each
     * segment can change independently of the others.
     */
    public static final String URL_RESULT_ANALYSIS_SCORE = "https://app.learnhub.example/index.php/api/"+"rank_n_score";
    public static final String URL_OVERALL_ANALYSIS = "https://app.learnhub.example/index.php/api/"+"overall_analysis";
    public static final String URL_TOP_RANKER = "https://app.learnhub.example/index.php/api/"+"top_rankers";
    public static final String URL_SECTIONAL_ANALYSIS = "https://app.learnhub.example/index.php/api/"+"sectional_result";
    public static final String URL_SECTION_MARK = "https://app.learnhub.example/index.php/api/"+"sectional_marks_count_demo";
    public static final String URL_SECTION_ANALYSIS_MARK = "https://app.learnhub.example/index.php/api/"+"sectional_analysi";
    public static final String URL_SECTION_WISE_MARK = "https://app.learnhub.example/index.php/api/"+"marks_correct_wrong";
    public static final String URL_MARK_SCORE = "https://app.learnhub.example/index.php/api/"+"graph_score_new";
    public static final String URL_DAILY_VOCAB_DOSE = "https://app.learnhub.example/index.php/api/"+"daily_vocab_dose";
    public static final String URL_BANNER = "https://app.learnhub.example/index.php/api/"+"banner_fetch_api";
    public static final String URL_TEST = "https://app.learnhub.example/index.php/api/"+"full_length_quiz_test";
    public static final String URL_TEST_DIRECTION = "https://app.learnhub.example/index.php/api/"+"quiz_direction";
    public static final String URL_FREE_TEST = "https://app.learnhub.example/index.php/api/"+"full_lenth_list_test";
    public static final String URL_FREE_TEST_SECTION = "https://app.learnhub.example/index.php/api/"+"quiz_wise_section";
    public static final String URL_TEST_SECTION = "https://app.learnhub.example/index.php/api/"+"quiz_wise_count";
    /**
     * The next constant is this segment with _hindi appended. The address is the only thing that
     * differs between the two, since both use the same prefix.
     */
    public static final String URL_FULL_LENGTH_QUIZ_ALL_QUES = "https://app.learnhub.example/index.php/api/"+"testingTestQuestion";
    public static final String URL_FULL_LENGTH_QUIZ_ALL_QUES_HINDI = "https://app.learnhub.example/index.php/api/"+"testingTestQuestion_hindi";
    public static final String URL_FULL_TEST_SERIES = "https://app.learnhub.example/index.php/api/"+"new_test_series_fetch_api_new";
    public static final String URL_NEW_JOB_ALERTS = "https://app.learnhub.example/index.php/api/"+"job_alert_api";
    public static final String URL_NEW_JOB_ALERTS_DETAILS = "https://app.learnhub.example/index.php/api/"+"job_alert_details_api";
    public static final String URL_CAPSULE_LIST = "https://app.learnhub.example/index.php/api/"+"capsul_api";
    public static final String URL_BUY_PLAN_BANNER = "https://app.learnhub.example/index.php/api/"+"plan_banner_api";
    public static final String URL_PDF_LIST = "https://app.learnhub.example/index.php/api/"+"pdf_api";
    public static final String URL_QUIZ_HOME_SECTION = "https://app.learnhub.example/index.php/api/"+"small_quiz_home_section";
    public static final String URL_POPULAR_COURSE_IN_HOME = "https://app.learnhub.example/index.php/api/"+"popular_course_api";
    public static final String POPULAR_COURSE_NEW_IN_HOME = "https://app.learnhub.example/index.php/api/"+"popular_course_api_new";
    public static final String POPUP_IMAGE_IN_HOME = "https://app.learnhub.example/index.php/api/"+"popup_img";
    public static final String URL_POPULAR_COURSE_DETAILS = "https://app.learnhub.example/index.php/api/"+"popular_course_details";
    public static final String URL_PRACTICE_SUBJECT_LIST = "https://app.learnhub.example/index.php/api/"+"practice_subject";
    public static final String URL_PRACTICE_CHAPTER_LIST = "https://app.learnhub.example/index.php/api/"+"practice_chapter";
    public static final String URL_BUY_PLAN_BANNER_IMAGE = "https://app.learnhub.example/index.php/api/"+"buy_plan_banner";
    public static final String URL_QUERY_POST = "https://app.learnhub.example/index.php/api/"+"query_post";
    public static final String URL_MCQ_POST_FOR_DISCUSS = "https://app.learnhub.example/index.php/api/"+"mcq_query_post";
    public static final String URL_DISCUSS_ALL_POST_FETCH = "https://app.learnhub.example/index.php/api/"+"discuss_data_fetch";
    /**
     * The segment is the previous constant's segment with a 2 appended. The two fields are
     * independent, so the paginated and plain addresses can diverge.
     */
    public static final String URL_DISCUSS_ALL_POST_FETCH_USING_PAGINATION = "https://app.learnhub.example/index.php/api/"+"discuss_data_fetch2";
    public static final String URL_STUDY_SECTION_VIDEO_FETCH = "https://app.learnhub.example/index.php/api/"+"fetch_concept_vdo";
    public static final String URL_PRACTICE_SUBJECT_COUNT = "https://app.learnhub.example/index.php/api/"+"practiceSubject_count";
    public static final String URL_PRACTICE_CHAPTER_COUNT = "https://app.learnhub.example/index.php/api/"+"practiceChapter_count";
    public static final String URL_PRACTICE_TEST_COUNT = "https://app.learnhub.example/index.php/api/"+"practiceTest_count";
    public static final String URL_PRACTICE_QUESTION_SET = "https://app.learnhub.example/index.php/api/"+"practiceSetQuestion";
    public static final String URL_COMMENT_POST = "https://app.learnhub.example/index.php/api/"+"post_comment";
    public static final String URL_LIKE_POST = "https://app.learnhub.example/index.php/api/"+"post_like";
    public static final String URL_LIKE_COUNT = "https://app.learnhub.example/index.php/api/"+"like_count";
    public static final String URL_POST_REPLY = "https://app.learnhub.example/index.php/api/"+"post_reply";
    public static final String URL_GETTING_OTP = "https://app.learnhub.example/index.php/api/"+"otp_send";
    public static final String URL_CHECKING_OTP = "https://app.learnhub.example/index.php/api/"+"otp_check";
    public static final String URL_REGISTER_BANNER = "https://app.learnhub.example/index.php/api/"+"register_banner";
    public static final String URL_SAVE_PRACTICE_QUES_ANS = "https://app.learnhub.example/index.php/api/"+"save_practice_qns_ans";
    public static final String URL_DISCUSS_POST_WITHOUT_APPROVE = "https://app.learnhub.example/index.php/api/"+"discuss_approv";
    public static final String URL_POST_APPROVE = "https://app.learnhub.example/index.php/api/"+"post_approve";
    public static final String URL_POST_DELETE = "https://app.learnhub.example/index.php/api/"+"del_post_api";
    public static final String URL_NORMAL_POST_EDIT = "https://app.learnhub.example/index.php/api/"+"query_post_edit";
    public static final String URL_MCQ_POST_EDIT = "https://app.learnhub.example/index.php/api/"+"mcq_query_post_edit";
    public static final String URL_STUDY_HEADER_BANNER = "https://app.learnhub.example/index.php/api/"+"study_banner";
    public static final String LATEST_ARTICLE_LIST = "https://app.learnhub.example/index.php/api/"+"article_blog";
    public static final String LATEST_ARTICLE_DETAILS = "https://app.learnhub.example/index.php/api/"+"article_blog_details";
    public static final String TEST_SERIES_EXAM_LIST = "https://app.learnhub.example/index.php/api/"+"test_series_dtls";
    public static final String ENROLLMENT_API = "https://app.learnhub.example/index.php/api/"+"enrollment_api";
    public static final String SCHOLARSHIP_TEST_LIST = "https://app.learnhub.example/index.php/api/"+"scholarship_test_list";
    /**
     * Same value as FREE_TEST_NEW declared near the top of the class.
     */
    public static final String FREE_TEST_LIST = "https://app.learnhub.example/index.php/api/"+"free_test";
    public static final String LIVE_COURSE_PRODUCT = "https://app.learnhub.example/index.php/api/"+"live_course_api";
    public static final String LIVE_COURSE_DETAILS = "https://app.learnhub.example/index.php/api/"+"live_course_details";
    public static final String WHY_TAKE_THIS_COURSE = "https://app.learnhub.example/index.php/api/"+"why_take_this_course";
    public static final String TEACHERS_DETAILS = "https://app.learnhub.example/index.php/api/"+"teachers_details";
    public static final String STUDENT_REVIEWS = "https://app.learnhub.example/index.php/api/"+"course_testimonial";
    public static final String LIVE_CLASS_FAQ = "https://app.learnhub.example/index.php/api/"+"live_class_faq";
    public static final String LIVE_CLASS_REVIEW = "https://app.learnhub.example/index.php/api/"+"live_class_review";
    public static final String LIVE_COUPON = "https://app.learnhub.example/index.php/api/"+"live_coupon";
    public static final String LIVE_COUPON_APPLIED = "https://app.learnhub.example/index.php/api/"+"coupon_applied";
    public static final String VIDEO_COURSE_LIST = "https://app.learnhub.example/index.php/api/"+"video_course_api";
    public static final String VIDEO_COURSE_DETAILS = "https://app.learnhub.example/index.php/api/"+"video_course_details";
    public static final String VIDEO_COURSE_FAQ = "https://app.learnhub.example/index.php/api/"+"faq_details";
    public static final String VIDEO_TEACHERS_DETAILS = "https://app.learnhub.example/index.php/api/"+"video_teachers_details";
    public static final String WHY_TAKE_THIS_VIDEO_COURSE = "https://app.learnhub.example/index.php/api/"+"why_take_this_video_course";
    public static final String VIDEO_STUDY_PLAN = "https://app.learnhub.example/index.php/api/"+"video_study_plan";


    public static final String SALES_ENQUIRY = "https://app.learnhub.example/index.php/api/"+"sales_api";

    public static final String WEB_URL_FOR_EXAM_INFO = "https://group.learnhub.example/allcourses/";
    /**
     * The base folders here end with a slash, so a relative path is appended directly. A relative
     * path that itself starts with a slash would leave two slashes in the result, since + adds or
     * removes nothing.
     */
    public static final String IMAGE_BASE_URL = "https://backend.learnhub.example/";

    /**
     * Identical to IMAGE_BASE_URL_FOR_LIVE_COURSE, so the exam-info and live-course images are
     * resolved against the same folder.
     */
    public static final String EXAM_INFO_IMAGE_URL = "https://storeadmin.learnhub.example/angularadminapi/estore/";
    public static final String NEW_IMAGE_BASE_URL = "https://backend.learnhub.example/assets/img/";

    public static final String PREVIEW_SECTION = "https://app.learnhub.example/index.php/api/"+"priview_section";
    public static final String STUDY_PLAN_SECTION = "https://app.learnhub.example/index.php/api/"+"study_plan_section";
    public static final String COURSE_CURRICULUM_SUBJECT = "https://app.learnhub.example/index.php/api/"+"course_curiculam_subject";
    public static final String COURSE_CURRICULUM_SUBJECT_DETAILS = "https://app.learnhub.example/index.php/api/"+"course_curiculam_subject_details";
    public static final String MOCK_TEST_SECTION = "https://app.learnhub.example/index.php/api/"+"mock_test_section";
    public static final String ANALYZE_YOUTUBE_VIDEO = "https://app.learnhub.example/index.php/api/"+"analyse_youtube_video";
    public static final String VIDEO_COURSE_PLAN_CAT = "https://app.learnhub.example/index.php/api/"+"video_course_plan_cat";

    /**
     * PAUSE_TEST_API resolves to the resume_test segment, and RESUME_TEST_API to
     * resume_pause_test. Choose between them by value, not by name.
     */
    public static final String PAUSE_TEST_API = "https://app.learnhub.example/index.php/api/"+"resume_test";
    public static final String RESUME_TEST_API = "https://app.learnhub.example/index.php/api/"+"resume_pause_test";

    public static final String FETCH_CENTER_LIST = "https://app.learnhub.example/index.php/api/"+"center_list";

    public static final String CENTER_WISE_SUBJECT_LIST = "https://app.learnhub.example/index.php/api/"+"fetch_class_assignment_subject";
    public static final String CENTER_WISE_CHAPTER_LIST = "https://app.learnhub.example/index.php/api/"+"fetch_class_assignment_chapter";
    public static final String ASSIGNMENT_FILE = "https://app.learnhub.example/index.php/api/"+"fetch_class_assignment_file";

    public static final String ZOOM_CREDENTIALS = "https://app.learnhub.example/index.php/api/"+"zoom_credntials";

    /**
     * LATEST_VIDEO and TRENDING_VIDEO hold the same string. The address alone cannot tell the two
     * apart, so any difference must come from what is sent with the request.
     */
    public static final String LATEST_VIDEO = "https://app.learnhub.example/index.php/api/"+"latest_videos";
    public static final String TRENDING_VIDEO = "https://app.learnhub.example/index.php/api/"+"latest_videos";
    public static final String SUBJECT_WISE_VIDEO = "https://app.learnhub.example/index.php/api/"+"subject_wise_videos";
    public static final String SUBJECT_WISE_VIEW_ALL = "https://app.learnhub.example/index.php/api/"+"subject_wise_videos_view_all";
    public static final String PLAYING_VIDEO_LIST = "https://app.learnhub.example/index.php/api/"+"video_in_details";

    public static final String DISCUSS_POST_LIST = "https://app.learnhub.example/index.php/api/"+"get_discuss_post_list_api";
    public static final String DISCUSS_COMMENT_LIST = "https://app.learnhub.example/index.php/api/"+"get_discuss_comment_list_api";
    public static final String DISCUSS_POST_LIKE = "https://app.learnhub.example/index.php/api/"+"discuss_like_post";
    public static final String DISCUSS_POST_COMMENT = "https://app.learnhub.example/index.php/api/"+"discuss_post_comment";
    public static final String DISCUSS_POST_REPLY = "https://app.learnhub.example/index.php/api/"+"discuss_post_reply";

    public static final String QUIZ_SMALL_QUESTION = "https://app.learnhub.example/index.php/api/"+"get_small_question";
    public static final String PRACTICE_ANSWER_SAVE = "https://app.learnhub.example/index.php/api/"+"savePracticeQuestion";
    public static final String EXAM_INFO_COURSE = "https://app.learnhub.example/index.php/api/"+"examInfoInnerCourse";
    public static final String EXAM_INFO_CONTENT = "https://app.learnhub.example/index.php/api/"+"examInfoContent";
    public static final String DISCUSS_QUIZ_DETAILS = "https://app.learnhub.example/index.php/api/"+"topic_wise_qustions_dtls_new";
    public static final String PAUSE_QUIZ = "https://app.learnhub.example/index.php/api/"+"pause_quiz";

    public static final String ALL_SUBJECT = "https://app.learnhub.example/index.php/api/"+"get_all_subject";
    public static final String ALL_CHAPTER = "https://app.learnhub.example/index.php/api/"+"get_all_chapter";
    public static final String ALL_DOUBTS = "https://app.learnhub.example/index.php/api/"+"get_doubt_all";
    /**
     * This field breaks the all-caps naming pattern but is still a static final constant. It must
     * be referenced by this exact spelling, since Java identifiers are case-sensitive.
     */
    public static final String All_FILTER_DOUBTS = "https://app.learnhub.example/index.php/api/"+"get_filter_doubts";

    public static final String ANALYSIS_REPORT = "https://app.learnhub.example/index.php/api/"+"practice_total_question_analysis";
    public static final String PRACTICE_SUBJECT_WISE_ANALYSIS = "https://app.learnhub.example/index.php/api/"+"practice_test_wise_analysis";

    /**
     * A whole literal on another host whose last segment matches URL_PRACTICE_QUESTION_SET's. The
     * host and the path before that segment differ, so the two addresses are not equal.
     */
    public static final String JUST_FOR_TESTING = "https://group.learnhub.example/app/index.php/api/practiceSetQuestion";
    /**
     * A Google Play details page whose id parameter equals this package's root,
     * com.obvonix.avision. If the application id ever differs from that package name, this
     * literal has to change with it.
     */
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.obvonix.avision";
    /**
     * Nothing in this class ties CREATE_ORDER to UPDATE_ORDER. Any required order between the two
     * requests has to be kept by the code that uses them.
     */
    public static final String CREATE_ORDER = "https://app.learnhub.example/index.php/api/"+"create_order";
    public static final String UPDATE_ORDER = "https://app.learnhub.example/index.php/api/"+"update_order";
}
