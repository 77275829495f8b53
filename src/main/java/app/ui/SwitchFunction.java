/*
 * Serves as a shared callback for many dialogs and for one flow check, and the type passed at
 * construction decides which branch invoke runs and what class target must be. Branches 0 to 10
 * cast target to a specific fragment and update its selection fields, then return null. Every
 * branch except 2 reads a row position and a checked flag; branch 2 receives an episode and its
 * index. Branch 11 finds the next delimiter in a character sequence. The default branch turns
 * coroutine context elements into a running count while checking that emissions come from the
 * collector's own job. A target of the wrong class for its type fails with ClassCastException.
 */
package app.ui;

import android.graphics.Color;

import adapters.MixedItemAdapter;
import flow.CheckedCollector;
import iptv.smarters.player.models.EpisodeModel;
import iptv.smarters.player.pages.series.SeriesMobileActionListener;
import iptv.smarters.player.pages.series.SeriesMobilePlayerActivity;
import jobs.ChildLink;
import jobs.TaskSupport;
import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import scope.ScopedTask;

import java.util.Collections;

/**
 * Two-argument callback whose behaviour is chosen by {@link #type}; {@link #target} is the receiver.
 */
public final class SwitchFunction implements Function2 {
    public final int type;
    public final Object target;

    public SwitchFunction(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ClearHistoryFragment clearHistoryFragment = (ClearHistoryFragment) this.target;
                Integer namePosition = (Integer) obj;
                // True means the row was checked, which removes its name from
                // ClearHistoryFragment's selection. removeAll drops every equal entry, so two rows
                // with the same label both leave selectedNames. Unchecking adds the name back only
                // if it is absent.
                if (((Boolean) obj2).booleanValue()) {
                    if (clearHistoryFragment.selectedNames.contains(clearHistoryFragment.itemNames[namePosition.intValue()])) {
                        clearHistoryFragment.selectedNames.removeAll(Collections.singletonList(clearHistoryFragment.itemNames[namePosition.intValue()]));
                    }
                } else if (!clearHistoryFragment.selectedNames.contains(clearHistoryFragment.itemNames[namePosition.intValue()])) {
                    clearHistoryFragment.selectedNames.add(clearHistoryFragment.itemNames[namePosition.intValue()]);
                }
                return null;
            case 1:
                CategorySortFragment categorySortFragment = (CategorySortFragment) this.target;
                Integer sortPosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    // Only a check stores the position; an uncheck leaves savedOrder unchanged.
                    categorySortFragment.savedOrder = sortPosition;
                }
                return null;
            case 2:
                EpisodeListFragment episodeListFragment = (EpisodeListFragment) this.target;
                EpisodeModel episodeModel = (EpisodeModel) obj;
                int episodeIndex = ((Integer) obj2).intValue();
                SeriesMobileActionListener playerHost = episodeListFragment.playerHost;
                SeriesMobilePlayerActivity activity = playerHost.activity;
                // The episodes dialog closes on every pick, but playback restarts only when the
                // picked index differs from the current one. releasePlayer runs before
                // playEpisode.
                activity.episodesDialog.dismiss();
                if (activity.episodeIndex != episodeIndex) {
                    activity.episodeIndex = episodeIndex;
                    activity.releasePlayer();
                    activity.playEpisode(activity.episodeIndex);
                }
                return null;
            case 3:
                // Types 3, 6 and 7 follow the same rule as type 1 for their own selectedIndex
                // fields.
                SingleChoiceFieldsFragment fieldsChoiceFragment = (SingleChoiceFieldsFragment) this.target;
                Integer fieldsChoicePosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    fieldsChoiceFragment.selectedIndex = fieldsChoicePosition;
                }
                return null;
            case 4:
                HideCategoriesFragment hideCategoriesFragment = (HideCategoriesFragment) this.target;
                Integer categoryPosition = (Integer) obj;
                // Same as type 0 with the opposite sense: checking adds the category id to the
                // hidden set once, and unchecking removes every copy of it.
                if (((Boolean) obj2).booleanValue()) {
                    if (!hideCategoriesFragment.selectedIds.contains(hideCategoriesFragment.categoryIds[categoryPosition.intValue()])) {
                        hideCategoriesFragment.selectedIds.add(hideCategoriesFragment.categoryIds[categoryPosition.intValue()]);
                    }
                } else if (hideCategoriesFragment.selectedIds.contains(hideCategoriesFragment.categoryIds[categoryPosition.intValue()])) {
                    hideCategoriesFragment.selectedIds.removeAll(Collections.singletonList(hideCategoriesFragment.categoryIds[categoryPosition.intValue()]));
                }
                return null;
            case 5:
                HomeCategoryFragment homeCategoryFragment = (HomeCategoryFragment) this.target;
                Integer homePosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    MixedItemAdapter categoryAdapter = homeCategoryFragment.categoryAdapter;
                    int previousIndex = homeCategoryFragment.selectedIndex;
                    // unmark the previously selected row before moving the selection
                    ((boolean[]) categoryAdapter.checkedOrCallback)[previousIndex] = false;
                    categoryAdapter.notifyItemChanged(previousIndex);
                    // selectedIndex must be a valid index into the adapter's boolean array,
                    // because the next check on this fragment clears that slot.
                    homeCategoryFragment.selectedIndex = homePosition;
                }
                return null;
            case 6:
                LanguageFragment languageFragment = (LanguageFragment) this.target;
                Integer languagePosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    languageFragment.selectedIndex = languagePosition;
                }
                return null;
            case 7:
                SingleChoiceFragment choiceFragment = (SingleChoiceFragment) this.target;
                Integer choicePosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    choiceFragment.selectedIndex = choicePosition;
                }
                return null;
            case 8:
                AudioTrackFragment audioTrackFragment = (AudioTrackFragment) this.target;
                Integer audioPosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    // The dialog is dismissed before the listener is told, and the listener
                    // receives the same position just stored in selectedIndex.
                    audioTrackFragment.dismiss();
                    int audioIndex = audioTrackFragment.selectedIndex = audioPosition;
                    audioTrackFragment.selectionListener.onIndexSelected(audioIndex);
                }
                return null;
            case 9:
                SelectColorFragment selectColorFragment = (SelectColorFragment) this.target;
                Integer colorPosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    selectColorFragment.selectedColorIndex = colorPosition;
                    // With subtitleColorMode set, the preview text colour changes; otherwise the
                    // preview background changes. Color.parseColor throws IllegalArgumentException
                    // for a string it cannot parse. An uncheck instead stores the position as
                    // selectedBackgroundIndex and leaves the preview unchanged.
                    if (selectColorFragment.subtitleColorMode) {
                        selectColorFragment.subtitleView.setTextColor(Color.parseColor(selectColorFragment.colorNames[colorPosition.intValue()]));
                    } else {
                        selectColorFragment.subtitleView.setBackgroundColor(Color.parseColor(selectColorFragment.backgroundColorNames[colorPosition.intValue()]));
                    }
                } else {
                    selectColorFragment.selectedBackgroundIndex = colorPosition;
                }
                return null;
            case 10:
                SubtitleTrackFragment subtitleTrackFragment = (SubtitleTrackFragment) this.target;
                Integer subtitlePosition = (Integer) obj;
                if (((Boolean) obj2).booleanValue()) {
                    subtitleTrackFragment.dismiss();
                    int subtitleIndex = subtitleTrackFragment.selectedIndex = subtitlePosition;
                    subtitleTrackFragment.listener.onIndexSelected(subtitleIndex);
                }
                return null;
            case 11:
                char[] delimiters = (char[]) this.target;
                CharSequence charSequence = (CharSequence) obj;
                int startIndex = ((Integer) obj2).intValue();
                // Runs a case-sensitive search starting at startIndex. A hit returns the match
                // position paired with a length of 1, and no hit returns null. For example,
                // delimiters {','} on "a,b" from 0 gives (1, 1).
                int foundIndex = StringsKt.indexOfAny(charSequence, delimiters, startIndex, false);

                return foundIndex < 0 ? null : new Pair(Integer.valueOf(foundIndex), Integer.valueOf(1));
            default:
                CheckedCollector collector = (CheckedCollector) this.target;
                // Takes a running count and one context element, and compares the element with the
                // collector's collectContext entry for the same key.
                int count = ((Integer) obj).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                CoroutineContext.Key<?> key = element.getKey();
                CoroutineContext.Element collectElement = collector.collectContext.get(key);
                // Job elements are not compared by identity, because the emitting job may be a
                // scoped descendant of the collector's job.
                if (key == Job.Key) {
                    Job collectJob = (Job) collectElement;
                    Job emitJob = (Job) element;
                    // walk up from the emitting job to the nearest job that is not a scoped one
                    while (true) {
                        Job parentJob = null;
                        if (emitJob == null) {
                            break;
                        }
                        if (emitJob == collectJob || !(emitJob instanceof ScopedTask)) {
                            break;
                        }
                        ScopedTask scopedTask = (ScopedTask) emitJob;
                        ChildLink childLink = (ChildLink) TaskSupport.PARENT_HANDLE.get(scopedTask);
                        if (childLink != null) {
                            parentJob = childLink.getParent();
                        }
                        emitJob = parentJob;
                    }
                    // After the walk, the emission is accepted only if it reached exactly the
                    // collector's job. For example, a ScopedTask whose parent is the collector's
                    // job passes, while a job from another coroutine tree stops at a non-scoped
                    // job or null and throws.
                    if (emitJob != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A matching Job adds to the count only when the collector has a job; if both
                    // are null, the count is unchanged.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // Any other mismatched element sets the count to Integer.MIN_VALUE, so the
                    // result stays negative after later increments (e.g. MIN_VALUE plus 3).
                    count = Integer.MIN_VALUE;
                } else {
                    // A matching element that is not a Job adds one.
                    count++;
                }

                return Integer.valueOf(count);
        }
    }
}
