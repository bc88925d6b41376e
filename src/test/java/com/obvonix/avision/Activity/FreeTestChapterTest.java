/*
 * Opens FreeTestChapterActivity for category 11, setting both the static Const fields and the
 * intent extras, and waits until two section tabs exist. It then reads the first test of the first
 * section's fragment. Ticking the previous-year box changes that fragment's list, and firstTest is
 * called again to read it. Both checks share firstTest, which waits for exactly one loaded test.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.Fragments.SectionTopicFragment;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J8: a test category's sections and tests, as FullTestTopicAdapter opens it, with the previous-year filter. */
@RunWith(RobolectricTestRunner.class)
public class FreeTestChapterTest extends ApiTest {

    /**
     * The fragment for page 0 comes from instantiateItem on the pager's adapter, so the second
     * call reads the same tab after the filter has changed its list.
     */
    private static String firstTest(FreeTestChapterActivity chapter) {
        ViewPager pager = chapter.findViewById(R.id.vp_sections);
        SectionTopicFragment tab = (SectionTopicFragment) pager.getAdapter().instantiateItem(pager, 0);
        // The wait is for a size of exactly one, so an empty list or one with several tests keeps
        // it waiting.
        waitFor("the section's tests", () -> tab.freeTests.size() == 1);
        return tab.freeTests.get(0).getTest_quiz_name();
    }

    @Test
    public void aCategoryListsItsSectionsAndTheirTests() {
        signedInAs("101", "1");
        Const.CATEGORY_ID = "11";
        Const.CATEGORY_NAME = "IBPS PO Prelims";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeTestChapterActivity.class);
        intent.putExtra("category_id", "11");
        intent.putExtra("category_name", "IBPS PO Prelims");
        FreeTestChapterActivity chapter = Robolectric.buildActivity(FreeTestChapterActivity.class, intent).setup().get();
        TabLayout tabs = chapter.findViewById(R.id.tab_sections);
        waitFor("the sections", () -> tabs.getTabCount() == 2);
        assertEquals("Sectional", tabs.getTabAt(1).getText().toString());
        assertEquals("IBPS PO Prelims Mock 1", firstTest(chapter));

        ((CheckBox) chapter.findViewById(R.id.cb_previous_year)).setChecked(true);
        assertEquals("IBPS PO Prelims 2025 Paper", firstTest(chapter));
    }
}
