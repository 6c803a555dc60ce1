/*
 * Drives the app from its launcher under Robolectric: the privacy consent dialog on first start,
 * its links and refusal, then the in-app navigator. The navigator opens fragment routes by path
 * with arguments, stacks them, and sends activity routes to startActivity. The helpers read the
 * main fragment's visible tab and press the system back key as key events, with AppRun idling the
 * main looper before the assertions. The consent test launches twice within one test, so the
 * second launch sees the agreement stored by the first.
 */
package com.elsaria.chanmxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.android.ui.common.CMZyMainFragment;
import com.elsaria.chanmxw.data.CmxwFoodConstans;
import com.elsaria.chanmxw.data.CmxwMealEntity;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.ui.CmxwCollectionFragment;
import com.elsaria.chanmxw.ui.CmxwHomeFragment;
import com.elsaria.chanmxw.ui.CmxwRankingDetailFragment;
import com.elsaria.chanmxw.ui.HymtMeFragment;
import com.elsaria.chanmxw.ui.meal.CmxwAddMealFragment;
import com.policy.sdk.common.config.agreement.AgreementUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The start (consent dialog, tab page) and the rules of the app's navigator. */
@RunWith(RobolectricTestRunner.class)
public class StartNavigationTest {

    /** The tab fragment the main page shows. */
    private static Fragment shownTab(Activity activity) {
        // The top page must be the main tab fragment; the tab shown is its visible child, or null
        // when no child is visible.
        Fragment main = AppRun.top(activity);
        assertTrue(main instanceof CMZyMainFragment);
        for (Fragment tab : main.getChildFragmentManager().getFragments()) {
            if (tab.isVisible()) return tab;
        }
        return null;
    }

    /** The system back key, as a person presses it. */
    private static void pressBack(Activity activity) {
        // A down event and an up event, so the activity sees a complete press; idle then lets
        // posted work run.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
    }

    @Test
    public void launcherPolicyAgreeTabPage() {
        // A fresh launch shows the consent dialog before the tab page.
        Activity first = AppRun.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppRun.click(dialog.findViewById(R.id.policy_agree));
        // Agreeing dismisses the dialog and shows the first tab, home.
        assertFalse(dialog.isShowing());
        assertTrue(shownTab(first) instanceof CmxwHomeFragment);
        // Tab index 2 is the me page.
        AppRun.tab(first, 2);
        assertTrue(shownTab(first) instanceof HymtMeFragment);

        // the agreement is remembered: the next start goes straight to the tab page
        Activity second = AppRun.launch().get();
        // No new dialog was made on the second launch; the latest one is still the first, already
        // dismissed dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(shownTab(second) instanceof CmxwHomeFragment);
    }

    @Test
    public void policyDialog_linksOpenPolicyPages_disagreeLeavesApp() {
        Activity activity = AppRun.launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each consent link pairs a text view with the agreement URL that it must open.
        Object[][] links = {{R.id.policy_user_text, AgreementUrls.userAgreementUrl()},
                {R.id.policy_private_text, AgreementUrls.privacyPolicyUrl()}};
        for (Object[] link : links) {
            AppRun.click(dialog.findViewById((Integer) link[0]));
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(CmxwPolicyWebAct.class.getName(), page.getComponent().getClassName());
            // The started intent is built into a real activity so that its web view's loaded URL
            // can be compared with the link's.
            Activity web = Robolectric.buildActivity(CmxwPolicyWebAct.class, page).setup().get();
            // The web view is taken as the first child of the content frame.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(link[1], shadowOf(view).getLastLoadedUrl());
        }
        // Following the links leaves the dialog open and the app running; only disagree finishes
        // the activity.
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        AppRun.click(dialog.findViewById(R.id.policy_disagree));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigator_argumentsBackAndActivityRoutes() {
        CmxwIndexAct activity = AppRun.start();
        Fragment main = AppRun.top(activity);

        // a String argument reaches @Autowired title, a Serializable one @Autowired mealEntity
        CmxwRankingDetailFragment ranking = (CmxwRankingDetailFragment) AppRun.open(activity,
                "/module_flavors/ranking_detail", Map.of("title", "甜品面包热榜"));
        assertEquals("甜品面包热榜", ranking.title);
        CmxwMealEntity meal = new CmxwMealEntity();
        meal.setName("番茄炒蛋");
        CmxwAddMealFragment add = (CmxwAddMealFragment) AppRun.open(activity, "/module_pure/addmeal",
                Map.of("mealEntity", meal, "date", "2024年03月05日"));
        assertEquals("番茄炒蛋", add.mealEntity.getName());
        assertEquals("2024年03月05日", add.date);
        // Opening add hides the ranking page beneath it instead of removing it.
        assertTrue(ranking.isHidden());

        // the page's own back goes to the page below
        AppRun.click(add.requireView().findViewById(R.id.btn_back));
        assertSame(ranking, AppRun.top(activity));
        assertTrue(ranking.isVisible());
        // The closed page is removed from the fragment manager, not just hidden.
        assertFalse(add.isAdded());

        // the back key on a page that does not keep it goes to the page below as well
        assertTrue(AppRun.open(activity, "/module_flavors/collection", null) instanceof CmxwCollectionFragment);
        pressBack(activity);
        assertSame(ranking, AppRun.top(activity));

        // so does the back key on the pages that report it
        CmxwFoodConstans.INSTANCE.setMPicInfo(FoodRepository.INSTANCE.findPictureByName("红烧鱼"));
        for (String path : new String[]{"/module_flavors/ranking_detail", "/module_flavors/cookbook",
                "/module_flavors/pic_detail", "/module_flavors/meal", "/module_pure/addmeal"}) {
            // Each route is opened with no arguments, and one back press must return to ranking,
            // the page under it.
            AppRun.open(activity, path, null);
            pressBack(activity);
            assertSame(path, ranking, AppRun.top(activity));
        }

        // an activity route starts its activity, the fragment stack stays
        AppRun.open(activity, "/module_mine/index/about", null);
        // The about route starts CmxwAboutUsAct by intent instead of adding a fragment.
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(CmxwAboutUsAct.class.getName(), about.getComponent().getClassName());
        assertSame(ranking, AppRun.top(activity));

        // Leaving ranking returns to the main page at the bottom of the stack.
        AppRun.back(activity);
        assertSame(main, AppRun.top(activity));
        assertTrue(main.isVisible());
        assertFalse(activity.isFinishing());
        // Back on the main page finishes the activity.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
