/*
 * Builds the home screen by inflating the layout into binding, then, on lazy init, filling a fixed
 * four-entry ranking list and a horizontal meal list, wiring click handlers, observing the view
 * model and starting the load. Meal items, the date texts and the empty-state toggle arrive
 * through view model LiveData observed with the view lifecycle, while any "mealChange" bus event
 * makes the view model refresh. Clicks report an event, navigate to a route path, open a dialog,
 * or do some mix of these. Picture details open by storing the chosen picture in CmxwFoodConstans
 * and then navigating to the detail route with no arguments. Every view access goes through
 * binding, which is set in onCreateView and throws if read before then.
 */
package com.elsaria.chanmxw.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Lazy;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.RouteNavigator;
import com.elsaria.chanmxw.adapter.CmxwHomeMealAdapter;
import com.elsaria.chanmxw.adapter.CmxwHomeRankingAdapter;
import com.elsaria.chanmxw.datetime.EventReporter;
import com.elsaria.chanmxw.datetime.FoodRepository;
import com.elsaria.chanmxw.data.CmxwFoodConstans;
import com.elsaria.chanmxw.data.CmxwFoodPictureInfo;
import com.elsaria.chanmxw.databinding.CmxwFragmentHomeBinding;
import com.elsaria.chanmxw.ui.dialog.ClockInDialog;
import com.elsaria.chanmxw.ui.dialog.CmxwSearchResultDialog;
import com.elsaria.chanmxw.viewmodel.CmxwHomeViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this fragment with ARouter under the home path, so it can be looked up by that route
 * string.
 */
@Route(path = "/module_flavors/home")
public final class CmxwHomeFragment extends CMBaseFragment {
    /**
     * Set only in onCreateView, and every reader checks it and throws
     * UninitializedPropertyAccessException while it is still null, so all view setup must come
     * after view creation.
     */
    private CmxwFragmentHomeBinding binding;
    /**
     * The view model is not obtained until the first getViewModel call, which runs
     * ViewModelInitializer once and reuses its result afterwards.
     */
    private final Lazy<CmxwHomeViewModel> viewModelDelegate = LazyKt.lazy(new ViewModelInitializer(this));
    /**
     * Each adapter is built once on first use and then reused, so data and listeners set later
     * reach the same instance the RecyclerView holds.
     */
    private final Lazy<CmxwHomeRankingAdapter> rankingAdapterDelegate = LazyKt.lazy(RankingAdapterFactory.INSTANCE);
    private final Lazy<CmxwHomeMealAdapter> mealAdapterDelegate = LazyKt.lazy(MealAdapterFactory.INSTANCE);
    /**
     * Emptied by clearViewCache each time the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * The provider is scoped to this fragment, so repeated lookups on the same fragment return one
     * shared view model, and NewInstanceFactory builds it through its no-argument constructor.
     */
    static final class ViewModelInitializer extends Lambda<CmxwHomeViewModel>
            implements kotlin.jvm.functions.Function0<CmxwHomeViewModel> {
        final CmxwHomeFragment this$0;

        ViewModelInitializer(CmxwHomeFragment fragment) {
            super(0);
            this.this$0 = fragment;
        }

        @Override
        public final CmxwHomeViewModel invoke() {
            CmxwHomeViewModel viewModel = new ViewModelProvider(this.this$0, new ViewModelProvider.NewInstanceFactory()).get(CmxwHomeViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026omeViewModel::class.java)");
            return viewModel;
        }
    }

    private final CmxwHomeViewModel getViewModel() {
        return this.viewModelDelegate.getValue();
    }

    private final CmxwHomeRankingAdapter getRankingAdapter() {
        return this.rankingAdapterDelegate.getValue();
    }

    private final CmxwHomeMealAdapter getMealAdapter() {
        return this.mealAdapterDelegate.getValue();
    }

    /**
     * Fills a vertical list with four fixed ranking titles, and the adapter gets a mutable copy
     * because setNewInstance takes the list it is given as its own data.
     */
    private final void setupRankingList() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = binding.rankingRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(getRankingAdapter());
        List items = CollectionsKt.listOf(new CmxwHomeRankingAdapter.RankingItem[]{new CmxwHomeRankingAdapter.RankingItem("家常菜食谱热榜"), new CmxwHomeRankingAdapter.RankingItem("甜品面包热榜"), new CmxwHomeRankingAdapter.RankingItem("喝粥食谱热榜"), new CmxwHomeRankingAdapter.RankingItem("自制饮品热榜")});
        getRankingAdapter().setNewInstance(CollectionsKt.toMutableList(items));
    }

    private final void setupRecyclers() {
        setupRankingList();
        setupMealList();
    }

    /**
     * Only the layout and adapter are set here, and the meal items arrive later through
     * onMealsChanged.
     */
    private final void setupMealList() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = binding.mealRecycler;
        // Horizontal and not reversed, so meals scroll sideways.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(getMealAdapter());
    }

    /**
     * Observers use the view lifecycle owner, so they are removed when the view is destroyed even
     * while the fragment itself stays alive.
     */
    private final void observeViewModel() {
        getViewModel().getDateInfo().observe(getViewLifecycleOwner(), dateInfo -> onDateInfoChanged(this, dateInfo));
        getViewModel().getMeals().observe(getViewLifecycleOwner(), meals -> onMealsChanged(this, meals));
        getViewModel().getShowEmpty().observe(getViewLifecycleOwner(), showEmpty -> onShowEmptyChanged(this, showEmpty));
    }

    private static final void onDateInfoChanged(CmxwHomeFragment this$0, CmxwHomeViewModel.DateInfo dateInfo) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(dateInfo, "dateInfo");
        this$0.bindDateInfo(dateInfo);
    }

    /**
     * Replaces the whole meal list with a fresh mutable copy, so edits made through the adapter
     * never change the list the view model emitted.
     */
    private static final void onMealsChanged(CmxwHomeFragment this$0, List meals) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        BaseQuickAdapter mealAdapter = this$0.getMealAdapter();
        Intrinsics.checkNotNullExpressionValue(meals, "meals");
        mealAdapter.setNewInstance(CollectionsKt.toMutableList(meals));
    }

    /**
     * A null emission throws here and never reaches updateEmptyState, which takes a primitive
     * boolean.
     */
    private static final void onShowEmptyChanged(CmxwHomeFragment this$0, Boolean showEmpty) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullExpressionValue(showEmpty, "showEmpty");
        this$0.updateEmptyState(showEmpty);
    }

    /**
     * Writes the date, weekday and lunar strings into their three text views, and each binding
     * read is checked separately.
     */
    private final void bindDateInfo(CmxwHomeViewModel.DateInfo dateInfo) {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.dateText.setText(dateInfo.getDate());
        CmxwFragmentHomeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.weekdayText.setText(dateInfo.getWeekday());
        CmxwFragmentHomeBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.lunarText.setText(dateInfo.getLunarDate());
    }

    /**
     * The entry and the shortcut lead to the same meal route, and only the shortcut reports a
     * click event first.
     */
    private final void setupEntryListeners() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.mealEntry.setOnClickListener(view -> onMealEntryClick(this, view));
        CmxwFragmentHomeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.mealShortcut.setOnClickListener(view -> onMealShortcutClick(this, view));
    }

    private static final void onMealEntryClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RouteNavigator.navigate(this$0.getRouter(), "/module_flavors/meal", null);
    }

    private static final void onMealShortcutClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReporter.INSTANCE.reportMealShortcutClick();
        RouteNavigator.navigate(this$0.getRouter(), "/module_flavors/meal", null);
    }

    /**
     * Uses the fragment, not its view, as lifecycle owner for the "mealChange" key, and ignores
     * the payload, so every event triggers a view model refresh.
     */
    private final void setupMealObserver() {
        com.jeremyliao.liveeventbus.LiveEventBus.get("mealChange").observe(this, o -> onMealChanged(this, o));
    }

    private static final void onMealChanged(CmxwHomeFragment this$0, Object obj) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getViewModel().refresh();
    }

    private final void setupRankingListener() {
        getRankingAdapter().setOnItemClickListener((adapter, view, position) -> onRankingItemClick(this, adapter, view, position));
    }

    /**
     * Looks up the tapped row in the adapter data by position and passes its title under the
     * "title" key, so tapping row 0 sends "家常菜食谱热榜" to the ranking detail route. The report call
     * passes 4 for every row.
     */
    private static final void onRankingItemClick(CmxwHomeFragment this$0, BaseQuickAdapter adapter, View view, int position) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$noName_0");
        Intrinsics.checkNotNullParameter(view, "$noName_1");
        EventReporter.INSTANCE.reportHomeRankingClick(4);
        CmxwHomeRankingAdapter.RankingItem rankingItem = this$0.getRankingAdapter().getData().get(position);
        RouteNavigator.navigate(this$0.getRouter(), "/module_flavors/ranking_detail", MapsKt.mapOf(TuplesKt.to("title", rankingItem.getTitle())));
    }

    /**
     * Every handler here reads binding or a lazy adapter, and onLazyInit calls this only after
     * setupRecyclers.
     */
    private final void setupListeners() {
        setupQuickButtons();
        setupPictureListeners();
        setupMenuListeners();
        setupEntryListeners();
        setupRankingListener();
        setupMealObserver();
    }

    private final void setupQuickButtons() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.placeholderButton.setOnClickListener(view -> onPlaceholderClick(view));
        CmxwFragmentHomeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.searchButton.setOnClickListener(view -> onSearchClick(this, view));
    }

    // Clicks on this button do nothing.
    private static final void onPlaceholderClick(View view) {}

    /**
     * The click is reported before searching, so a blank query is still reported even though
     * performSearch then stops at its toast.
     */
    private static final void onSearchClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        EventReporter.INSTANCE.reportSearchClick();
        this$0.performSearch();
    }

    /**
     * Each picture input opens the detail for its own text as read at click time, so if that text
     * changes, a later click opens a different picture.
     */
    private final void setupPictureListeners() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.pictureInputTwo.setOnClickListener(view -> onPictureTwoClick(this, view));
        CmxwFragmentHomeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.pictureInputOne.setOnClickListener(view -> onPictureOneClick(this, view));
        CmxwFragmentHomeBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.pictureInputThree.setOnClickListener(view -> onPictureThreeClick(this, view));
    }

    private static final void onPictureTwoClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CmxwFragmentHomeBinding binding = this$0.binding;
        if (binding != null) {
            this$0.openPictureDetailByName(binding.pictureInputTwo.getText().toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    private static final void onPictureOneClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CmxwFragmentHomeBinding binding = this$0.binding;
        if (binding != null) {
            this$0.openPictureDetailByName(binding.pictureInputOne.getText().toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    private static final void onPictureThreeClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        CmxwFragmentHomeBinding binding = this$0.binding;
        if (binding != null) {
            this$0.openPictureDetailByName(binding.pictureInputThree.getText().toString());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    private final void setupMenuListeners() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.clockInButton.setOnClickListener(view -> onClockInClick(this, view));
        CmxwFragmentHomeBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.videoFoodButton.setOnClickListener(view -> onVideoFoodClick(this, view));
        CmxwFragmentHomeBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding3.cookbookButton.setOnClickListener(view -> onCookbookClick(this, view));
    }

    /**
     * requireContext throws if the fragment is detached, and a new dialog is built on every click.
     */
    private static final void onClockInClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        ClockInDialog dialog = new ClockInDialog(context);
        dialog.show();
    }

    /**
     * The video and cookbook buttons only navigate, each to its own path, with no arguments.
     */
    private static final void onVideoFoodClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RouteNavigator.navigate(this$0.getRouter(), "/module_flavors/video_food", null);
    }

    private static final void onCookbookClick(CmxwHomeFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RouteNavigator.navigate(this$0.getRouter(), "/module_flavors/cookbook", null);
    }

    /**
     * Trims the input first, so "  soup " searches for "soup", while "   " becomes empty, shows a
     * toast and returns without searching or opening a dialog.
     */
    private final void performSearch() {
        CmxwFragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String query = StringsKt.trim(binding.searchInput.getText().toString()).toString();
        if (query.length() == 0) {
            Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Every non-empty query opens the result dialog, even when the repository returns an empty
        // list.
        List<CmxwFoodPictureInfo> searchPictures = FoodRepository.INSTANCE.searchPictures(query);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Wraps the picture choice as a Kotlin one-argument function for the dialog, where invoke
        // casts its argument to CmxwFoodPictureInfo, returns Unit and sends the picture through
        // showPictureDetail.
        final class PictureSelectedCallback extends Lambda implements kotlin.jvm.functions.Function1 {
            PictureSelectedCallback() {
                super(1);
            }

            public final void onPictureSelected(CmxwFoodPictureInfo item) {
                Intrinsics.checkNotNullParameter(item, "item");
                CmxwHomeFragment.showPictureDetail(CmxwHomeFragment.this, item);
            }

            @Override
            public Object invoke(Object o) {
                onPictureSelected((CmxwFoodPictureInfo) o);
                return Unit.INSTANCE;
            }
        }
        CmxwSearchResultDialog.Companion.show(activity, searchPictures, new PictureSelectedCallback());
    }

    /**
     * Static bridge that lets the search callback reach the private openPictureDetail.
     */
    public static final void showPictureDetail(CmxwHomeFragment fragment, CmxwFoodPictureInfo info) {
        fragment.openPictureDetail(info);
    }

    /**
     * Looks the picture up by name in the repository, stores the result as the shared current
     * picture, then opens the detail route with no arguments.
     */
    private final void openPictureDetailByName(String name) {
        CmxwFoodConstans.INSTANCE.setMPicInfo(FoodRepository.INSTANCE.findPictureByName(name));
        RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
    }

    /**
     * Works like openPictureDetailByName but with a picture already chosen, and because the route
     * gets no arguments, the picture travels only through the shared field set just before
     * navigating.
     */
    private final void openPictureDetail(CmxwFoodPictureInfo pictureInfo) {
        CmxwFoodConstans.INSTANCE.setMPicInfo(pictureInfo);
        RouteNavigator.navigate(getRouter(), "/module_flavors/pic_detail", null);
    }

    /**
     * Loads pictures into the repository with the context before asking the view model to load,
     * and searches and name lookups use that same repository.
     */
    private final void initData() {
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FoodRepository.INSTANCE.loadFoodPictures(context);
        getViewModel().load();
    }

    /**
     * The hidden view is set to GONE rather than INVISIBLE, so it takes up no layout space.
     */
    private final void updateEmptyState(boolean showEmpty) {
        if (showEmpty) {
            CmxwFragmentHomeBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The empty view and the meal list are always shown exclusively.
            binding.emptyView.setVisibility(View.VISIBLE);
            CmxwFragmentHomeBinding binding2 = this.binding;
            if (binding2 != null) {
                binding2.mealRecycler.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            CmxwFragmentHomeBinding binding3 = this.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding3.emptyView.setVisibility(View.GONE);
            CmxwFragmentHomeBinding binding4 = this.binding;
            if (binding4 != null) {
                binding4.mealRecycler.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Sets up the recyclers first so the adapters are attached, then the handlers, then the
     * observers, and only then starts loading, so LiveData updates find their observers in place.
     */
    @Override // com.mm.pp.vv.ui.utils.CMBaseFragment
    public void onLazyInit() {
        super.onLazyInit();
        setupRecyclers();
        setupListeners();
        observeViewModel();
        initData();
    }

    @Override // com.mm.pp.vv.ui.utils.CMBaseFragment
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Inflates without attaching to the parent, as fragment views require, and keeps the binding
     * for all later view access.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        CmxwFragmentHomeBinding inflate = CmxwFragmentHomeBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "it");
        this.binding = inflate;
        return inflate.getRoot();
    }

    /**
     * viewCache is cleared after the base class has handled view destruction.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
