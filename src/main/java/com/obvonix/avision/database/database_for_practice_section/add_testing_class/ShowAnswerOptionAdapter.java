/*
 * Renders the answer options of one practice question as HTML in WebViews labelled (A) to (F), and
 * records the user's pick in Room. When the question already has a user status, options are
 * coloured from the stored flags and rows are not clickable. A first touch on an option writes
 * every option row, the question row and a rebuilt chapter set to
 * PracticeListFragment.practiceDatabaseAnswer. It then sets give_answer and calls
 * notifyDataSetChanged. The rebind colours the picked and correct options, blocks further touches,
 * bumps the static correct/wrong tallies and writes them to the result table. The tallies are
 * static, so every instance shares them, and they are reseeded from the stored result whenever a
 * holder is created.
 */
package com.obvonix.avision.database.database_for_practice_section.add_testing_class;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;

import java.util.ArrayList;
import java.util.List;

public class ShowAnswerOptionAdapter extends RecyclerView.Adapter<ShowAnswerOptionAdapter.ShowAnswerOptionViewHolder> {

    private List<PracticeAnswersTable> answerList;
    private Context context;
    /**
     * item_pos holds the adapter position of the option the user touched; it is set only by the
     * touch listener and compared during the reveal rebind.
     */
    private int selectedPosition = -1, item_pos;
    private String question, questionId, question_staus_by_user, questionSolution, question_direction;
    private Button btn_save_next,btn_see_solution;
    /**
     * Stays false until an option is touched; once true, every bind runs in reveal mode.
     */
    private boolean give_answer = false;
    private boolean tally_counted = false;
    private List<PracticeResultAnalysisTable> practiceResultList;
    private List<PracticeChapterSetTable> previousPracticeChapterData;
    /**
     * Shared by all instances of this adapter, so the tally carries from one question's adapter to
     * the next.
     */
    public static int correct_ans, wrong_ans, skip_ans;
    private RecyclerView rv;
    private WebView wv_solution;
    private boolean touchBlocked = false;

    /**
     * Keeps the question text, id, solution and direction so that a touch can rebuild and save the
     * whole question row without another read.
     */
    public ShowAnswerOptionAdapter(Context context, List<PracticeAnswersTable> answerList, String question, String questionId, Integer item_pos, String question_staus_by_user, RecyclerView rv, String questionSolution, Button btn_see_solution, WebView wv_solution, String question_direction) {
        this.context = context;
        this.answerList = answerList;
        this.question = question;
        this.questionId = questionId;
        this.question_staus_by_user = question_staus_by_user;
        this.rv = rv;
        this.questionSolution = questionSolution;
        this.btn_see_solution=btn_see_solution;
        this.wv_solution=wv_solution;
        this.question_direction=question_direction;
    }

    @Override
    public ShowAnswerOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder creation re-reads the result row for the current subject, chapter, test and
        // user and seeds the static tallies from the first row. If there is no row, the tallies
        // keep whatever values they already hold. The stored counts must be numeric strings, or
        // Integer.parseInt throws NumberFormatException.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem = inflater.inflate(R.layout.item_show_answer_in_practice, parent, false);

        //getting Data from PracticeResult analysis Table
        practiceResultList = PracticeListFragment.practiceDatabaseAnswer.practiceResultDao().retrivePracticeResult(Const.PRACTICE_CURRENT_SUBJECT_ID, Const.PRACTICE_CURRENT_CHAPTER_ID,
                Const.PRACTICE_CURRENT_TEST_ID, context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));

        if (practiceResultList.size() != 0) {
            correct_ans = Integer.parseInt(practiceResultList.get(0).getCorrect_ans());
            wrong_ans = Integer.parseInt(practiceResultList.get(0).getWrong_ans());
        }


        return new ShowAnswerOptionViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(final ShowAnswerOptionViewHolder holder, final int position) {

        // In solution-viewing mode a listener that intercepts every touch is added to the
        // RecyclerView, so no option can be picked.
        if(Const.VIEW_SOLUTION.equals("true") && !touchBlocked){
            touchBlocked = true;
            rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    return true;
                }
            });
        }

        // Fresh per bind; the touch listener below captures these lists and fills them when this
        // row is touched.
        List<PracticeAnswersTable> answer = new ArrayList<>();
        List<PracticeQuestionsTable> question_list = new ArrayList<>();
        question_list.clear();
        answer.clear();
        // A non-empty question status means the question was answered earlier. A correct option is
        // green whether or not it was picked, a picked wrong option is red, and an unpicked wrong
        // option (status "0", user flag "") matches no branch and keeps its default background.
        // The user flag must be non-null here.
        if (question_staus_by_user != null && !question_staus_by_user.equals("")) {
            holder.itemView.setClickable(false);
            if (answerList.get(position).getAns_status().equals("1") && answerList.get(position).getAns_status_by_user().equals("")) {
                holder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                holder.answer_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
            } else if (answerList.get(position).getAns_status().equals("0") && answerList.get(position).getAns_status_by_user().equals("1")) {
                holder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_wrong_selector));
                holder.answer_body.setBackgroundColor(Color.parseColor("#FFD5D5"));
            } else if (answerList.get(position).getAns_status().equals("1") && answerList.get(position).getAns_status_by_user().equals("1")) {
                holder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                holder.answer_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
            }
        } else {
            holder.itemView.setClickable(true);
        }
        // Reached only after a touch has set give_answer and notifyDataSetChanged has rebound
        // every row. The intercepting listener then locks the list so the answer cannot be
        // changed.
        if (give_answer) {
            if (!touchBlocked) {
                touchBlocked = true;
                rv.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener(){
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                        return true;
                    }
                });
            }
            // For example, with C correct and B picked at 2 wrong so far, B turns red and
            // wrong_ans becomes 3, while C is coloured green in the branch below.
            if (position == item_pos) {
                if (answerList.get(position).getAns_status().equals("0")) {
                    holder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_wrong_selector));
                    holder.answer_body.setBackgroundColor(Color.parseColor("#FFD5D5"));
                    if (!tally_counted) {
                        wrong_ans++;
                    }
                } else {
                    holder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                    holder.answer_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
                    if (!tally_counted) {
                        correct_ans++;
                    }
                }
                tally_counted = true;
            } else {
                if (answerList.get(position).getAns_status().equals("1")) {
                    holder.cardView.setBackground(ContextCompat.getDrawable(context, R.drawable.answer_right_selector));
                    holder.answer_body.setBackgroundColor(Color.parseColor("#d5ffd6"));
                }
            }

            //Updating PracticeResult Analysis
            PracticeResultAnalysisTable practiceResultAnalysisTable = new PracticeResultAnalysisTable();
            // Rewritten on every reveal-mode bind from the current static tallies, keyed by the
            // same Const ids and user id that onCreateViewHolder reads back. The total comes from
            // ShowQuestionAdapter's static total_question.
            practiceResultAnalysisTable.setChapter_id(Const.PRACTICE_CURRENT_CHAPTER_ID);
            practiceResultAnalysisTable.setSubject_id(Const.PRACTICE_CURRENT_SUBJECT_ID);
            practiceResultAnalysisTable.setTest_id(Const.PRACTICE_CURRENT_TEST_ID);
            practiceResultAnalysisTable.setUser_id(context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
            practiceResultAnalysisTable.setCorrect_ans(String.valueOf(correct_ans));
            practiceResultAnalysisTable.setWrong_ans(String.valueOf(wrong_ans));
            practiceResultAnalysisTable.setTotal_question(String.valueOf(ShowQuestionAdapter.total_question));
            PracticeListFragment.practiceDatabaseAnswer.practiceResultDao().updatePracticeResult(practiceResultAnalysisTable);
        }

        // Position selects the letter; positions 5 and above all show "(F)", so a seventh option
        // at position 6 is also labelled "(F)".
        if (position == 0) {
            holder.answer_no.setText("(A)");
        } else if (position == 1) {
            holder.answer_no.setText("(B)");
        } else if (position == 2) {
            holder.answer_no.setText("(C)");
        } else if (position == 3) {
            holder.answer_no.setText("(D)");
        } else if (position == 4) {
            holder.answer_no.setText("(E)");
        } else {
            holder.answer_no.setText("(F)");
        }
        if (answerList.get(position).getAnswer().contains("\n")) {
            answerList.get(position).getAnswer().replace("\n", "");
        }

        // The option text is loaded as an HTML document with no base URL, encoded as UTF-8.
        holder.answer_body.loadDataWithBaseURL(null, answerList.get(position).getAnswer(), "text/html", "utf-8", null);
        holder.answer_body.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        holder.answer_body.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press acts; the move and up events of the same gesture fall
                // through.
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN && (question_staus_by_user == null || question_staus_by_user.equals(""))){
                    wv_solution.setVisibility(View.VISIBLE);
                    // Reads the holder's current position instead of the bound position, so it
                    // stays correct if rows have shifted since binding.
                    item_pos=holder.getAdapterPosition();
                    give_answer=true;
                    // Every option of the question is rewritten: "1" marks the touched one, ""
                    // clears the others, and the remaining fields are copied. Each row is saved as
                    // it is built and also collected for the question row.
                    for(int i=0;i<answerList.size();i++){
                        PracticeAnswersTable practiceAnswersTable=new PracticeAnswersTable();
                        if(item_pos==i){
                            practiceAnswersTable.setAns_status_by_user("1");
                        }else {
                            practiceAnswersTable.setAns_status_by_user("");
                        }
                        practiceAnswersTable.setAnswer(answerList.get(i).getAnswer());
                        practiceAnswersTable.setAnswer_id(answerList.get(i).getAnswer_id());
                        practiceAnswersTable.setAns_status(answerList.get(i).getAns_status());
                        practiceAnswersTable.setQuestion_id(answerList.get(i).getQuestion_id());
                        answer.add(practiceAnswersTable);
                        //Save Answer In Practice Answer Table
                        PracticeListFragment.practiceDatabaseAnswer.practiceAnswerDao().updatePracticeAnswer(practiceAnswersTable);
                    }
                    //Save Question In Practice Question Table
                    PracticeQuestionsTable practiceQuestionsTable = new PracticeQuestionsTable();
                    // Marking the question "1" is what later makes the bind treat it as already
                    // answered.
                    practiceQuestionsTable.setQues_status_by_user("1");
                    practiceQuestionsTable.setQuestion(question);
                    practiceQuestionsTable.setQuestion_id(questionId);
                    practiceQuestionsTable.setQuestion_solution(questionSolution);
                    practiceQuestionsTable.setQuestion_direction(question_direction);
                    practiceQuestionsTable.setAnswer_option(answer);
                    PracticeListFragment.practiceDatabaseAnswer.practiceDao().updatePracticeQuestion(practiceQuestionsTable);

                    PracticeChapterSetTable practiceChapterSetTable=new PracticeChapterSetTable();
                    // The chapter set stores all its questions as one nested list, so the stored
                    // set is re-read and rebuilt entry by entry. Only the entry whose id matches
                    // questionId is swapped for the new question row. For stored q1, q2, q3 with
                    // q2 answered, the list becomes a copy of q1, the new q2 and a copy of q3. At
                    // least one stored set must exist, since index 0 is read.
                    previousPracticeChapterData = PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao().retrivePracticeChapterSet(Const.PRACTICE_CURRENT_SUBJECT_ID,
                            Const.PRACTICE_CURRENT_CHAPTER_ID, Const.PRACTICE_CURRENT_TEST_ID,
                            context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                    for(int j=0;j<previousPracticeChapterData.get(0).getQuestion_answers().size();j++){
                        if(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getQuestion_id().equals(questionId)){
                            question_list.add(practiceQuestionsTable);
                        }else {
                            PracticeQuestionsTable practiceQuestionsTable1 = new PracticeQuestionsTable();
                            practiceQuestionsTable1.setQuestion_id(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getQuestion_id());
                            practiceQuestionsTable1.setQuestion(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getQuestion());
                            practiceQuestionsTable1.setQuestion_solution(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getQuestion_solution());
                            practiceQuestionsTable1.setQuestion_direction(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getQuestion_direction());
                            practiceQuestionsTable1.setQues_status_by_user(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getQues_status_by_user());
                            practiceQuestionsTable1.setAnswer_option(previousPracticeChapterData.get(0).getQuestion_answers().get(j).getAnswer_option());
                            question_list.add(practiceQuestionsTable1);
                        }
                    }
                    practiceChapterSetTable.setQuestion_answers(question_list);
                    practiceChapterSetTable.setSubject_id(Const.PRACTICE_CURRENT_SUBJECT_ID);
                    practiceChapterSetTable.setChapter_id(Const.PRACTICE_CURRENT_CHAPTER_ID);
                    practiceChapterSetTable.setTest_id(Const.PRACTICE_CURRENT_TEST_ID);
                    practiceChapterSetTable.setUser_id(context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
                    PracticeListFragment.practiceDatabaseAnswer.practiceChapterSetDao().updatePracticeChapterSet(practiceChapterSetTable);
                    // Triggers the rebind in which give_answer drives the colouring, the tally
                    // update and the touch lock.
                    notifyDataSetChanged();
                }
                // Returning false leaves the event unconsumed, so the WebView still handles it.
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per stored option of this question.
        return answerList.size();
    }

    /**
     * Caches the option row's label, WebView body and card so that binds do not repeat the view
     * lookups.
     */
    class ShowAnswerOptionViewHolder extends RecyclerView.ViewHolder {

        private TextView answer_no;
        private WebView answer_body;
        private LinearLayout ll_question;
        private CardView cardView;


        ShowAnswerOptionViewHolder(View itemView) {
            super(itemView);
            answer_body = itemView.findViewById(R.id.answer_body);
            answer_no = itemView.findViewById(R.id.answer_no);
            ll_question = itemView.findViewById(R.id.ll_question);
            cardView = itemView.findViewById(R.id.cardView);
        }

    }
}
