/*
 * Holds the app's shared state as public static fields: one screen writes an id, name, flag or
 * collection, and a later screen reads it back instead of receiving it as a parameter. Nothing
 * here is final, so any code can reassign any value. Every value lasts only for the life of the
 * process and starts again from these initial values after a restart. Most String fields start
 * empty, some start as a single space, and fields with no initializer start as 0, false or null.
 * Readers must know which start value applies before testing whether a field has been set.
 */
package com.obvonix.avision.Utils;

import com.obvonix.avision.Pojo.AnswerSetGet;
import com.obvonix.avision.Pojo.CartGetSet;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.Pojo.CurrentAffairsSetterGetter;
import com.obvonix.avision.Pojo.FreeTestAnswer;
import com.obvonix.avision.Pojo.FreeTestInner;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.Pojo.SectionSetGet;
import com.obvonix.avision.Pojo.TestPattern;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;
import com.obvonix.avision.database_schema.AnswerDetailsSchema;
import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class Const {

    /**
     * The private constructor stops instances being made, so every member is reached statically as
     * Const.NAME.
     */
    private Const() {
    }

    /**
     * These test-type strings start empty until code elsewhere assigns them, so an isEmpty check
     * tells whether a value has been stored yet.
     */
    public static String FULL_LENGTH = "";
    public static String SECTIONAL = "";
    public static String PREV_YEAR = "";
    public static String TOPIC_TEST = "";
    public static String TOTAL_QUIZ_QUES = "";
    public static String QUIZ_ID = "";
    public static String QUIZ_NAME = "";
    public static String TOPIC_NAME = "";
    /**
     * Has no initializer, so it reads 0 until assigned.
     */
    public static int TOPIC_SIZE;

    public static String STREAM_ID = "";
    public static String SUBJECT_ID = "";
    public static String CLASS_ID = "";

    public static String ST_ZONE_NAME = "";
    public static int TOTAL_NUMBER_OF_QUESTION;
    public static String CATEGORY_ID = "";
    public static String CATEGORY_NAME = "";
    /**
     * Both booleans have no initializer and therefore start false.
     */
    public static boolean EXAM_STATUS ;
    public static boolean ENABLE_FLAG;


    public static String PROFILENAME = "";
    public static String EMAILID = "";
    public static String PROFILE_PIC = "";

    public static String COURSE_NAME = "";

    public static String QUES_STATUS  = "";
    public static String QUES_ID  = "";

    /**
     * ANSWER_id is a separate field from ANSWER_ID further down, because Java names are
     * case-sensitive; writing one leaves the other unchanged.
     */
    public static String ANSWER_id = "";
    public static String MARK_ID = "";

    public static int QUES_NO;

    public static String EXAM_ID = "";
    public static String EXAM_NAME = "";

    /**
     * A boxed Boolean that starts true; if it is ever set to null, unboxing it in a condition
     * throws NullPointerException.
     */
    public static Boolean flag = true;

    /**
     * Starts null, unlike most collections below, so it must be assigned a list before items are
     * added or read.
     */
    public static ArrayList<AnswerSetGet> ansList;

    public static int POSITION;
    public static int SPINNER_POSITION;
    /**
     * POSITION, SPINNER_POSITION and COUNT all read 0 until set; COUNT is a float, so fractional
     * values survive.
     */
    public static float COUNT;

    public static int PAGE_NO;


    //flag
    public static int alertFlag = 0;
    /**
     * A hex color held as text rather than as a resource id or int.
     */
    public static String colorAccent = "#24c0dc";
    //copyright
    public static String strCopyright = "\u00a9 Avision Group. All Rights Reserved.";

    public static String STATUS = "";

    public static String TEST_QUES_ID = "";

    public static String GPLUS_NAME =  "";
    public static String GPLUS_EMAIL =  "";
    public static String GPLUS_PHOTO_URL =  "";


    public static String FB_NAME =  "";
    public static String FB_EMAIL =  "";
    public static String FB_PHOTO_URL =  "";


    public static String CLASS_NAME =  "";
    public static String STREAM_NAME =  "";
    public static String STUDENT_PHONE =  "";

    // CHOOSE FILTER IN SUBJECT FOR VIDEOS & NOTES
    public static String CHOOSE_SUBJECT =  "";
    public static String CHOOSE_SUBJECT_IMAGE =  "";
    public static String CHOOSE_SUBJECT_CONCEPTS =  "";
    public static String CHOOSE_SUBJECT_VIDEOS =  "";
    public static String CHOOSE_SUBJECT_QUIZ =  "";
    public static String CHOOSE_SUBJECT_ID =  "";
    public static String CHOOSE_All_CHAPTER_ID =  "";
    public static String CHOOSE_SUB_CHAPTER_ID =  "";

    public static String CHOOSE_MODULE_ID =  "";


    public static int TEST_NO = 0;

    public static String SECTION_ID = "";

    /**
     * ALL and the TYPE fields start empty and keep whichever value was written last.
     */
    public static String ALL = "";
    public static String TYPE_ID = "";
    public static String TYPE_NAME = "";
    public static String TYPE_IMAGE = "";


    public static String TEST_ID = "";
    public static String TEST_TIME = "";
    public static String SECTION_ANALYSIS_ID = "";
    public static String STUDENT_TEST_ID = "";
    public static String CHAPTER_ID = "";
    public static String NOTIFICATION_ID = "";

    public static String MOBILENO = "";
    public static String POST_ID = "";
    public static String POST_NAME = "";
    public static String POST_TYPE = "";
    public static String CENTER_ID = "";

    public static String USER_ROLE_IN_APP = "";
    /**
     * This and several time fields below start as a single space rather than empty, so isEmpty()
     * is false for them before anything is set; a trim or a comparison with " " is needed to
     * detect the unset state.
     */
    public static String DISCUSS_QUIZ_TIME = " ";


    public static String TYPE_CHILD_ID = "";
    public static int QUIZ_LENGTH ;

    //quiz details
    public static String END_TIME_STATUS = "";
    public static String END_TIME = " ";
    public static String START_TIME = " ";
    public static String CHOOSE_ANSWER_STATUS = "";

    /**
     * Spent and end times are kept as separate hour, minute and second strings, each starting as a
     * single space; Integer.parseInt on that start value throws NumberFormatException, so each
     * part must be set before it is parsed.
     */
    public static String TEST_SPEND_HOURS = " ";
    public static String TEST_SPEND_MINUTES = " ";
    public static String TEST_SPEND_SECONDS = " ";

    public static String TEST_END_HOURS = " ";
    public static String TEST_END_MINUTES = " ";
    public static String TEST_END_SECONDS = " ";

    public static String FINAL_TEST_END_TIME = " ";
    public static String TOTAL_TEST_TIME = " ";
    public static String TEST_CHANGEABLE_STATUS = " ";

    // Academic
    public static String CONCEPT_NAME =  "";
    public static String CONCEPT_PDF =  "";
    public static String CONCEPT_PDF_NAME =  "";
    public static String CHAPTER_NAME =  "";
    public static String SUB_CHAPTER_NAME =  "";

    public static String CHOOSE_QUESTION_ID =  "";




    /**
     * The FETCHED fields hold the last selected name, id, status or date as text, and each new
     * selection overwrites the previous one.
     */
    public static String FETCHED_URL_NAME =  "";
    public static String FETCHED_URL_STATUS=  "";
    public static String FETCHED_URL_ID =  "";
    public static String FETCHED_ID_EXAM_COURSE =  "";
    public static String FETCHED_URL_DATE =  "";

    public static String FETCHED_COURSES_NAME =  "";
    public static String FETCHED_COURSES_ID =  "";

    public static String FETCHED_SUB_COURSES_NAME =  "";
    public static String FETCHED_SUB_COURSES_ID =  "";


    public static String FETCHED_JOB_NAME =  "";
    public static String FETCHED_URL_ID_CAF =  "";
    public static String FETCHED_URL_ID_SMALL_QUIZ =  "";

    public static String REVIEW_QUES =  "";
    public static String TOTAL_QUES =  "";

    public static String TEST_TAKEN_ID =  "";
    /**
     * _TEST_ID_ is distinct from TEST_ID and TEST_TAKEN_ID; each holds its own value.
     */
    public static String _TEST_ID_ =  "";

    public static String STUDENT_AREA =  "";
    public static String STUDENT_STATUS =  "";


    public static String STUDENT_ID =  "";
    public static String STUDENT_EMAIL =  "";

    public static String FIREBASE_ID =  "";

    public static String USER_ID =  "";

    public static String STUDENT_GOAL_ID =  "";

    public static String VIDEO_NAME =  "";

    public static String CONCEPT_id =  "";

    /**
     * These maps are created once when the class loads and are never replaced here. Entries put by
     * one screen stay visible to every other screen until code removes or clears them. A second
     * put for the same String key overwrites the earlier value.
     */
    public static HashMap<String, String> answerCheckHash = new HashMap<>();
    public static HashMap<String, String> answerCheckHashPractice = new HashMap<>();
    public static HashMap<String, String> answerStoreHash = new HashMap<>();
    public static HashMap<String, String> answerStoreHashPractice = new HashMap<>();
    /**
     * Maps a key to a whole list of answers, so get on an unknown key returns null rather than an
     * empty list.
     */
    public static HashMap<String, List<FreeTestAnswer>> questionAnswerStoreHash = new HashMap<>();
    public static HashMap<String, ArrayList<FreeTestInner>> arrayInnerListHashMap = new HashMap<>();

    public static int FREE_TEST_SERIES_STATUS;
    public static int FREE_LIVE_CLASS_STATUS;

    /**
     * pageNo is a separate field from PAGE_NO above; both read 0 until set, and nothing here keeps
     * them in step.
     */
    public static int pageNo = 0;
    public static int ITEM_PRICE;

    public static String ANSWER_ID = "";
    public static String EXAM_TYPE_ID = "";
    public static String TEST_START_TIME = "";

    /**
     * Practice answers are kept in maps of their own, apart from the test maps, so clearing one
     * group leaves the other untouched.
     */
    public static HashMap<String, List<PracticeAnswersTable>> practiceStoreHash = new HashMap<>();

    public static HashMap<String, List<AnswerDetailsSchema>> testquestionAnswerStoreHash = new HashMap<>();
    public static HashMap<String, List<PracticeAnswersTable>> testquestionAnswerStoreHashPractice = new HashMap<>();
    public static HashMap<String, String> answerQuestionStoreHash = new HashMap<>();
    public static HashMap<String, String> answerQuestionStoreHashPractice = new HashMap<>();

    public static HashMap<String, String> solutionAnswerCheckHash = new HashMap<>();

    /**
     * listHashMap and quesList hold database_schema objects and start empty.
     */
    public static HashMap<String, ArrayList<AnswerDetailsSchema>> listHashMap = new HashMap<>();
    public static ArrayList<QuestionDetailsResponseSchema> quesList = new ArrayList<>();

    public static HashMap<String, ArrayList<TestPattern>> listTestPatternMap = new HashMap<>();

    public static HashMap<String, Boolean> hashMapSelected = new HashMap<>();

    /**
     * Starts null, unlike listTestPatternMap above, so a list must be assigned before it is
     * iterated.
     */
    public static ArrayList<TestPattern> patternArrayList ;

    public static int updateFalg ;
    public static HashMap<String, Boolean> hashMapMarkSelected = new HashMap<>();
    public static HashMap<String, Boolean> hashMapSelectMarkReview = new HashMap<>();
    /**
     * cartList and cartListHashMap both start empty, and nothing here links them, so code that
     * changes one must update the other to keep them in step.
     */
    public static List<CartGetSet> cartList = new ArrayList<>();
    public static HashMap<String, Boolean> cartListHashMap = new HashMap<>();
    public static ArrayList<PlanSetGet> testSeriesList = new ArrayList<>();
    public static ArrayList<PlanSetGet> testSeriesListAll = new ArrayList<>();
    public static ArrayList<SectionSetGet> sectionArrayList = new ArrayList<>();
    public static String SECTIONAL_TIME = "";

    //Textbook Pdf Url Handle
    public static String FROM_HOME_SCREEN_PDF = "false";

    // Discuss
    public static String PROFILE_IMAGE = "";
    public static String USER_NAME = "";
    public static String QUERY_TEXT = "";
    public static String IMAGE_OR_ATTACHMENT = "";
    public static String ATTACHMENT_STATUS = "";

    public static String ATTACHMENT_CONTENT = "";
    public static String DISCUSS_SECTION_ID = "";
    public static String ANSWER_ARRAY = "";
    public static String FROM_SCREEN = "";
    public static String WITHOUT_SELECT_CATEGORY = "";

    /**
     * Starts as the text "0" rather than empty, so a check for "no post being edited" has to
     * compare against "0".
     */
    public static String EDIT_POST_ID = "0";

    /**
     * Holds a flag as the text "false", as FROM_HOME_SCREEN_PDF does, so readers compare strings,
     * for example with equals("true"), instead of testing a boolean.
     */
    public static String FROM_STUDY_VIDEO_SECTION = "false";

    public static String CAMERA_CAPTURE_IMAGE = "";

    public static String TEXT_BY_USER = "";


    public static String FROM_EDIT_POST = "";

    public static ArrayList<CurrentAffairsSetterGetter> subjectTotalList = new ArrayList<>();

    // Practice

    public static String PRACTICE_CURRENT_SUBJECT_ID = "";
    public static String PRACTICE_CURRENT_CHAPTER_ID = "";
    public static String PRACTICE_CURRENT_TEST_ID = "";
    public static String PRACTICE_DOWNLOAD_TEST_ID = "";
    /**
     * Held as text, so arithmetic needs a parse, and parsing the empty start value throws
     * NumberFormatException.
     */
    public static String TOTAL_ATTEMPTED_QUESTION = "";


    public static String VIEW_SOLUTION = "";



    public static String REGISTERED_MOBILE_NUMBER = "";

    public static String COURSE_ID = "";
    /**
     * STATUSX is a separate field from STATUS above.
     */
    public static String STATUSX = "";
    public static String LIVE_COURSE_PAYMENT_STATUS = "";
    public static String TEST_SERIES_ID = "";
    public static String TEST_SERIES_SECTION_NAME = " ";
    public static String CURRENT_DAY_NO = "";

    public static String LIVE_COURSE_NAME = "";
    public static String LIVE_COURSE_DURATION = "";
    public static String LIVE_COURSE_ORIGINAL_PRICE = "";
    public static String LIVE_COURSE_OFFER_PRICE = "";
    public static String LIVE_COURSE_PRODUCT_TYPE = "";
    public static String LIVE_COURSE_CURRENT_DAY = "";
    public static String COURSE_IMAGE = "";



    public static String EXTRA_NOTIFICATION_TITLE = "";
    public static String EXTRA_NOTIFICATION_BODY = "";


    public static String MOVE_NOTIFICATION_SCREEN = "";
    // home screen
    public static boolean FIRST_TIME_HOME_SCREEN_LAUNCH = true;
    public static String HOME_BANNER_IMAGE = "";
    public static String BANNER_IMAGE_CURRENTAFFAIRS = "";

    public static String STUDENT_PLAN_STATUS = "";

    public static String TEST_ENROLL_STATUS = "";

    //scholarship
    public static String SCHOLARSHIP_TEST_ENABLE = "";

    public static String PLAN_ID_FOR_UPDATE_ORDER = "";
    public static String PLAN_ID = "";
    public static String PLAN_PRICE = "";


    /**
     * HOME_LOADING_FIRST_TIME starts true and CATEGORY_TOPIC_LIST starts false; each keeps the
     * last value written for the rest of the process.
     */
    public static boolean HOME_LOADING_FIRST_TIME = true;
    public static boolean CATEGORY_TOPIC_LIST = false;

    /**
     * SetterGetterList starts null while the two lists after it start empty, so only it needs
     * assigning before use.
     */
    public static ArrayList<CoursesSetterGetter> SetterGetterList;
    public static ArrayList<CoursesSetterGetter> courseFilterTopicList = new ArrayList<>();
    public static ArrayList<String> filterTopicList = new ArrayList<>();


    // Study Plan
    public static String VIDEO_ID = "";

    /**
     * Video progress values are longs and ints that read 0 until set.
     */
    public static long VIDEO_SEEN_SECOND = 0;
    public static long TOTAL_VIDEO_DURATION = 0;
    public static int PLAYING_VIDEO_POSITION = 0;

    public static int SELECT_DAY_POSITION = 0 ;

    /**
     * A single shared org.json array; anything put into it stays until code replaces the array or
     * removes the entries.
     */
    public static JSONArray jsonAnswerArray = new JSONArray();

    public static ArrayList<CoursesSetterGetter> videoCourseStudyPlanTopicList = new ArrayList<>();

    // Pause Section
    public static String PAUSE_SECTION_ID = "";
    public static String TEST_RESUME_TIME = "";

    /**
     * Starts empty and is shared, so answers added for one paused test remain until cleared.
     */
    public static ArrayList<AnswerDetailsSchema> pauseAnsList = new ArrayList<>();

    // Comment Section
    public static String COMMENT_SCREEN= "";
    public static String POST_CATEGORY = "";

    public static String JWT_TOKEN_ZOOM = "";


}
