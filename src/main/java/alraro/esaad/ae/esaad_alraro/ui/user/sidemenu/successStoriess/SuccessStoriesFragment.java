/*
 * Shows success stories as a paged vertical list. requestStories asks RegistrationViewModel for a
 * page; its response observer records the total count and hands each non-empty page to
 * StoryListViewModel, clearing that store on page 1. The StoryListViewModel observer copies the
 * stored stories into the adapter and re-arms isLoading. The scroll listener then requests the
 * next page once the user scrolls down to the last item while online. Tapping a story opens
 * SuccessDetailActivity with the story and a shared-element transition on its image.
 */
package alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alraro.esaad.ae.esaad_alraro.R;
import alraro.esaad.ae.esaad_alraro.base.BaseApplication;
import alraro.esaad.ae.esaad_alraro.base.BaseFragment;
import alraro.esaad.ae.esaad_alraro.data.model.SuccessStory;
import alraro.esaad.ae.esaad_alraro.presentation.viewmodel.RegistrationViewModel;
import alraro.esaad.ae.esaad_alraro.preference.AppUtils;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.adapter.SuccessStoriesAdapter;
import alraro.esaad.ae.esaad_alraro.ui.user.sidemenu.successStoriess.viewmodel.StoryListViewModel;

import java.util.ArrayList;

public class SuccessStoriesFragment extends BaseFragment {

  RecyclerView recyclerViewSuccess;
  SuccessStoriesAdapter adapter;
  LinearLayoutManager layoutManager;
  int visibleItemCount;
  int totalItemCount;
  int firstVisibleItem;
  private StoryListViewModel listViewModel;
  private ArrayList<SuccessStory> stories = new ArrayList<>();
  RegistrationViewModel viewModel;
  /**
   * The same sort, newest first by successStoryId, is sent with every page request.
   */
  String sortOrder = "desc", sortField = "S.successStoryId";
  /**
   * pageSize starts at 12 but onViewCreated sets it to 10 before the first request.
   */
  int totalCount = 0, pageNumber = 1, pageSize = 12;
  private boolean isLoading = false;

  public SuccessStoriesFragment() {
    new com.google.gson.Gson();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_succes_stories;
  }

  @Override
  protected String getTitleText() {
    return "Success Story";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    BaseApplication.localeHelper.getLanguage();
    setToolbarTitle(getString(R.string.quick_success_stories));
    layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    viewModel = ViewModelProviders.of(this).get(RegistrationViewModel.class);
    // Each new view restarts paging at page 1 with 10 stories per page.
    pageNumber = 1;
    pageSize = 10;
    getArguments();
    if (getArguments() != null) {
      getArguments();
    }

    // The response is read by the observers registered further down.
    requestStories(pageNumber, pageSize, sortOrder, sortField);
    // The adapter starts with totalCount still 0; the real count reaches it later through
    // updateStories.
    adapter = new SuccessStoriesAdapter(requireActivity(), stories,
            totalCount, this, (story, imageView) ->
    {
      Intent i = new Intent(requireActivity(), SuccessDetailActivity.class);
      i.putExtra("SUCCESS_DATA", story);
      i.putExtra("SUCCESS_IMAGE_TRANSACTION", ViewCompat.getTransitionName(imageView));
      ActivityOptionsCompat options =
              ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                      imageView,
                      ViewCompat.getTransitionName(imageView));
      startActivity(i, options.toBundle());
    });
    recyclerViewSuccess.setHasFixedSize(true);
    recyclerViewSuccess.setLayoutManager(layoutManager);
    recyclerViewSuccess.setAdapter(adapter);

    recyclerViewSuccess.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
          visibleItemCount = layoutManager.getChildCount();
          totalItemCount = layoutManager.getItemCount();
          firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
          if (AppUtils.isNetworkAvailable(requireActivity())) {
            // isLoading is true while the list can take another page: it is cleared when a page
            // is requested and set again when stories arrive, so one request is under way at a
            // time and an empty page ends the paging.
            if (isLoading) {
              // Fires when the last loaded item is on screen: with 10 items loaded, the first
              // visible at 4 and 6 visible, 4 + 6 >= 10 asks for page 2.
              if ((visibleItemCount + firstVisibleItem) >= totalItemCount )
              {
                Log.v("...", "Last Item Wow !");
                isLoading = false;
                pageNumber++;
                requestStories(pageNumber, pageSize, sortOrder, sortField);

              }
            }
          }
        }
      }
    });

    listViewModel = ViewModelProviders.of(this).get(StoryListViewModel.class);
    listViewModel.getStories().
            observe(getViewLifecycleOwner(), storyList ->
            {
              isLoading = true;
              // The local list is replaced by whatever StoryListViewModel now holds, not appended
              // to, and the adapter is then given that same list.
              stories.clear();
              stories.addAll(storyList);
              adapter.showShimmer=false;
              adapter.notifyDataSetChanged();

              adapter.updateStories(stories, totalCount);
            });

    viewModel.getSuccessStories().observe(getViewLifecycleOwner(), response -> {
      if (response != null) {
        if (response.getPagination() != null) {
          // totalCount is updated only when the response carries pagination; otherwise it keeps
          // its last value.
          totalCount = response.getPagination().getTotalCount();
        }

        if (response.getStories() != null) {
          if (response.getStories().size() > 0) {
            // The first page replaces the stored stories; later pages are added to them.
            if (pageNumber == 1) {
              listViewModel.clearStories();
            }
            listViewModel.setStories(response.getStories());
          } else {
            isLoading = false;
            // For an empty page the shimmer placeholder is turned off as well, so the list stops
            // showing its loading state.
            adapter.showShimmer=false;

            adapter.notifyDataSetChanged();
          }

        }
      }
    });

  }

  private void requestStories(int pageNumber, int pageSize,
                              String sortOrder, String sortField) {
    viewModel.loadSuccessStories(pageNumber, pageSize, sortOrder, sortField);

  }

  @Override
  public void onResume() {
    super.onResume();
    // Clicks on list items are enabled again each time the fragment resumes.
    adapter.setClickable(true);


  }

}
