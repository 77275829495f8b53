/*
 * One class plays several unrelated roles chosen by `kind`, all sharing `head`, `size`, `slots`
 * and `values`. Kind 5 is a timestamped queue: parallel circular arrays of `long` times in `slots`
 * and items in `values`. `push` appends in strictly increasing time order, and `pop`, `pollUntil`
 * and `peekAt` remove from the head. Kinds 2 and 3 carry GL vertex data, with kind 3 built from a
 * kind 2. Kind 0 holds a fixed `BufferEntry` array and kind 6 reads style resource ids. As a
 * `PinListener`, kind 1 drives `CatchUpFragment` and other kinds drive `LivePlayerFragment`: the
 * action code sits in `head`, the position in `size` and the channel in `slots`.
 */
package app.ui.helpers;

import android.content.res.TypedArray;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import app.live.LivePlayerFragment;
import app.ui.PinListener;

import compat.StyledAttributes;

import iptv.smarters.player.base.BaseFragment;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.helper.ContentFlagUpdate;
import iptv.smarters.player.base.helper.AppHelper;
import iptv.smarters.player.base.helper.PrefsHelper;
import iptv.smarters.player.models.CategoryModel;
import iptv.smarters.player.models.EPGChannel;
import iptv.smarters.player.pages.catchup.CatchUpFragment;
import iptv.smarters.player.pages.catchup.CategoryChangeCallback;

import java.util.Arrays;

import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.GlUtil;

import views.StyleTarget;

public final class RingBufferTask implements PinListener {
    public final int kind;
    /**
     * For kind 5, the index of the oldest entry. For the PIN callbacks it is the action code, for
     * kind 3 the vertex count, and for kind 6 a resource id.
     */
    public int head;
    /**
     * For kind 5, the number of stored entries; it never exceeds capacity because `grow` runs
     * before each insert. The PIN callbacks keep the list position here.
     */
    public int size;
    public Object slots;
    public Object values;

    /**
     * Kind 5 starts with capacity 10. `grow` doubles it on demand and never shrinks it.
     */
    public RingBufferTask() {
        this.kind = 5;
        this.slots = new long[10];
        this.values = new Object[10];
    }

    /**
     * Copies a kind 2 into GL buffers. `head` is the coordinate count over 3, so 12 floats give 4.
     * The source `size` maps 1 to 5, 2 to 6 and anything else to 4.
     */
    public RingBufferTask(RingBufferTask ringBuffer) {
        this.kind = 3;
        float[] coordinates = (float[]) ringBuffer.slots;
        int sourceSize = ringBuffer.size;
        this.head = coordinates.length / 3;
        this.slots = GlUtil.createBuffer(coordinates);
        this.values = GlUtil.createBuffer((float[]) ringBuffer.values);
        if (sourceSize != 1) {
            if (sourceSize != 2) {
                this.size = 4;
            } else {
                this.size = 6;
            }
        } else {
            this.size = 5;
        }
    }

    public RingBufferTask(int size, float[] input, float[] values, int sizeX) {
        this.kind = 2;
        this.head = size;
        // Requires three input floats for every two value floats, for example 12 and 8. The
        // products are computed as `long` so large arrays cannot overflow the check.
        Assertions.checkArgument(input.length * 2L == values.length * 3L);
        this.slots = input;
        this.values = values;
        this.size = sizeX;
    }

    /**
     * Kind 0 starts with a fixed array of the given capacity and no entries.
     */
    public RingBufferTask(int capacity) {
        this.kind = 0;
        this.slots = new BufferEntry[capacity];
        this.size = 0;
    }

    /**
     * Fails `checkState` on an empty queue. The slot is nulled so the array drops its reference,
     * and `head` wraps modulo capacity: with capacity 10, head 9 becomes 0. Timestamps are left in
     * place but are ignored outside the live range.
     */
    public Object removeHead() {
        boolean hasItems;
        hasItems = this.size > 0;
        Assertions.checkState(hasItems);
        Object[] items = (Object[]) this.values;
        int index = this.head;
        Object value = items[index];
        items[index] = null;
        this.head = (index + 1) % items.length;
        this.size--;
        return value;
    }

    /**
     * `kind` 1 targets `CatchUpFragment`; any other value makes the PIN callbacks treat `values`
     * as `LivePlayerFragment`.
     */
    public RingBufferTask(BaseFragment baseFragment, int action, int position, EPGChannel channel, int kind) {
        this.kind = kind;
        values = baseFragment;
        head = action;
        size = position;
        slots = channel;
    }

    /**
     * Kind 6 reads two resource ids from the styled attributes, each defaulting to 0 when absent.
     */
    public RingBufferTask(StyleTarget styleTarget, StyledAttributes attributes) {
        this.kind = 6;
        this.slots = new SparseArray();
        this.values = styleTarget;
        TypedArray typedArray = (TypedArray) attributes.typedArray;
        this.head = typedArray.getResourceId(28, 0);
        this.size = typedArray.getResourceId(53, 0);
    }

    public synchronized int count() {
        return this.size;
    }

    /**
     * Returns at once while there is room. When full, it doubles capacity and unrolls the ring so
     * the oldest entry lands at index 0. For example, with capacity 10 and head 7, old slots 7–9
     * move to 0–2 and slots 0–6 to 3–9. It is not synchronized itself and relies on `push` holding
     * the lock.
     */
    public void grow() {
        int length = ((Object[]) this.values).length;
        if (this.size < length) {
            return;
        }
        int newCapacity = length * 2;
        long[] newTimes = new long[newCapacity];
        Object[] newItems = new Object[newCapacity];
        int start = this.head;
        int tailLength = length - start;
        System.arraycopy((long[]) this.slots, start, newTimes, 0, tailLength);
        System.arraycopy((Object[]) this.values, this.head, newItems, 0, tailLength);
        int wrapped = this.head;
        if (wrapped > 0) {
            System.arraycopy((long[]) this.slots, 0, newTimes, tailLength, wrapped);
            System.arraycopy((Object[]) this.values, 0, newItems, tailLength, this.head);
        }
        this.slots = newTimes;
        this.values = newItems;
        this.head = 0;
    }

    @Override
    public void onCancel() {
        // Kind 1 actions: 0 stores the position as the channel index, 1 and 2 reselect the current
        // channel, 3 also focuses and scrolls the grid, and 4 toggles the lock. Every action,
        // including unknown codes, ends with `fetchEpg`.
        switch (this.kind) {
            case 1: {
                int position = this.size;
                EPGChannel epgChannel = (EPGChannel) this.slots;
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.values;
                int action = this.head;
                if (action != 0) {
                    if (action != 1 && action != 2) {
                        if (action != 3) {
                            if (action == 4) {
                                // The inverted lock state is saved asynchronously, and only when
                                // the current category's id is not in `blockedLiveIds`. The notice
                                // shown afterwards reads the channel's `is_locked` value at this
                                // moment.
                                if (epgChannel != null && !CategoryLoader.blockedLiveIds.contains(((CategoryModel) catchUpFragment.categories.get(catchUpFragment.categoryIndex)).getId())) {
                                    PrefsHelper prefsHelper = PrefsHelper.getInstance(catchUpFragment.getContext());
                                    String name = epgChannel.getName();
                                    boolean locked = !epgChannel.is_locked();
                                    CategoryChangeCallback callback = new CategoryChangeCallback(catchUpFragment, position, 1);
                                    ((io.realm.Realm) prefsHelper.preferences).executeTransactionAsync(new ContentFlagUpdate(2, name, locked), new androidx.media3.datasource.CompletionHandler(14, callback));
                                }
                                // A null channel has no lock state to report.
                                if (epgChannel != null && epgChannel.is_locked()) {
                                    Toast.makeText(catchUpFragment.getContext(), catchUpFragment.wordModels.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                                } else if (epgChannel != null) {
                                    Toast.makeText(catchUpFragment.getContext(), catchUpFragment.wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            catchUpFragment.binding.channelGrid.requestFocus();
                            catchUpFragment.binding.channelGrid.setSelectedPosition(catchUpFragment.channelIndex);
                            catchUpFragment.binding.channelGrid.scrollToPosition(catchUpFragment.channelIndex);
                        }
                    } else {
                        catchUpFragment.binding.channelGrid.setSelectedPosition(catchUpFragment.channelIndex);
                    }
                } else {
                    catchUpFragment.channelIndex = position;
                }
                catchUpFragment.fetchEpg();
                return;
            }
            default: {
                // Live player actions: 0 records the position in `positions[1]`, 1 and 2 switch to
                // the channel and refresh EPG and the overlay, 3 switches to the channel at
                // `positions[1]`, and 4 toggles the lock. Unknown codes do nothing.
                int position = this.size;
                EPGChannel channel = (EPGChannel) this.slots;
                LivePlayerFragment fragment = (LivePlayerFragment) this.values;
                Handler handler = fragment.uiHandler;
                int[] positions = fragment.selectedPositions;
                int action = this.head;
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            if (action != 3) {
                                if (action == 4) {
                                    fragment.toggleLock(channel, position);
                                    fragment.updateLockIcon(!channel.is_locked());
                                    if (channel.is_locked()) {
                                        Toast.makeText(fragment.getContext(), fragment.wordModels.getChannel_unlocked(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(fragment.getContext(), fragment.wordModels.getChannel_locked(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                fragment.setCurrentChannel((EPGChannel) fragment.channelList.get(positions[1]));
                                fragment.currentStreamId = ((EPGChannel) fragment.channelList.get(positions[1])).getStream_id();
                                // M3U sources show an empty EPG list. Other sources cancel any
                                // pending `epgLoadTask` before scheduling a load for the new
                                // stream.
                                if (fragment.preferences.isM3u()) {
                                    fragment.showEpgList(null);
                                } else {
                                    handler.removeCallbacks(fragment.epgLoadTask);
                                    fragment.scheduleEpgLoad(fragment.currentStreamId);
                                }
                                fragment.updateTitle();
                                fragment.updateChannelInfo(positions[1]);
                                fragment.channelGrid.requestFocus();
                                if (AppHelper.isTvDevice(fragment.getContext())) {
                                    fragment.channelGrid.setSelectedPosition(positions[1]);
                                } else {
                                    fragment.channelGrid.scrollToPosition(positions[1]);
                                }
                            }
                        } else {
                            fragment.setCurrentChannel(channel);
                            if (AppHelper.isTvDevice(fragment.getContext())) {
                                fragment.channelGrid.setSelectedPosition(positions[1]);
                            } else {
                                fragment.channelGrid.scrollToPosition(positions[1]);
                            }
                            handler.removeCallbacks(fragment.epgLoadTask);
                            fragment.fetchEpg(fragment.currentStreamId);
                            fragment.updateChannelInfo(positions[1]);
                            // Unlike action 1, the overlay is made visible here only in full
                            // screen.
                            if (fragment.overlayView.getVisibility() == View.GONE && fragment.fullScreen) {
                                fragment.overlayView.setVisibility(View.VISIBLE);
                            }
                            // Cancelling the pending hide task before rescheduling restarts the
                            // overlay's hide timer rather than adding a second one.
                            handler.removeCallbacks(fragment.hideOverlayTask);
                            fragment.scheduleOverlayHide();
                        }
                    } else {
                        fragment.setCurrentChannel(channel);
                        if (fragment.preferences.isM3u()) {
                            fragment.showEpgList(null);
                        } else {
                            handler.removeCallbacks(fragment.epgLoadTask);
                            fragment.scheduleEpgLoad(fragment.currentStreamId);
                        }
                        fragment.updateChannelInfo(positions[1]);
                        if (fragment.overlayView.getVisibility() == View.GONE) {
                            fragment.overlayView.setVisibility(View.VISIBLE);
                        }
                        handler.removeCallbacks(fragment.hideOverlayTask);
                        fragment.scheduleOverlayHide();
                        fragment.updateTitle();
                        if (AppHelper.isTvDevice(fragment.getContext())) {
                            fragment.channelGrid.setSelectedPosition(positions[1]);
                        } else {
                            fragment.channelGrid.scrollToPosition(positions[1]);
                        }
                    }
                } else {
                    positions[1] = position;
                    fragment.setCurrentChannel(channel);
                }
                return;
            }
        }
    }

    @Override
    public void onFailure() {
        // Both fragments report a wrong PIN with their localized notice.
        switch (this.kind) {
            case 1: {
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.values;
                Toast.makeText(catchUpFragment.getContext(), catchUpFragment.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                LivePlayerFragment fragment = (LivePlayerFragment) this.values;
                Toast.makeText(fragment.getContext(), fragment.wordModels.getPin_incorrect(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public void onSuccess() {
        // Both fragments show their localized prompt to enter the PIN code.
        switch (this.kind) {
            case 1: {
                CatchUpFragment catchUpFragment = (CatchUpFragment) this.values;
                Toast.makeText(catchUpFragment.getContext(), catchUpFragment.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                LivePlayerFragment fragment = (LivePlayerFragment) this.values;
                Toast.makeText(fragment.getContext(), fragment.wordModels.getPut_pin_code(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    /**
     * Returns null on an empty queue instead of failing like `removeHead`.
     */
    public synchronized Object pop() {
        return this.size == 0 ? null : removeHead();
    }

    /**
     * Removes entries timed at or before `timeUs` and returns the last one removed, or null if
     * none. In strict mode it stops at the first later entry. Otherwise it also takes a later
     * entry that is closer than the previous one: with entries 100 and 200 at time 180, the diffs
     * are 80 then -20, and since 20 < 80 both are removed and 200 is returned; strict mode returns
     * 100.
     */
    public Object pollUntil(long timeUs, boolean strict) {
        Object result = null;
        long previousDiff = Long.MAX_VALUE;
        while (this.size > 0) {
            long diff = timeUs - ((long[]) this.slots)[this.head];
            if (diff < 0 && (strict || (-diff) >= previousDiff)) {
                return result;
            }
            result = removeHead();
            previousDiff = diff;
        }
        return result;
    }

    /**
     * A timestamp at or before the newest entry's clears the whole queue first, so stored times
     * stay strictly increasing. The newest entry sits at (head + size - 1) mod capacity.
     */
    public synchronized void push(Object value, long timeUs) {
        if (this.size > 0) {
            if (timeUs <= ((long[]) this.slots)[((this.head + this.size) - 1) % ((Object[]) this.values).length]) {
                clear();
            }
        }
        grow();
        int start = this.head;
        int count = this.size;
        Object[] items = (Object[]) this.values;
        // The tail slot wraps around: with head 8, size 3 and capacity 10, the new entry goes to
        // index 1.
        int index = (start + count) % items.length;
        ((long[]) this.slots)[index] = timeUs;
        items[index] = value;
        this.size = count + 1;
    }

    /**
     * Despite the name, this removes entries: it is a strict `pollUntil` run under the lock.
     */
    public synchronized Object peekAt(long timeUs) {
        return pollUntil(timeUs, true);
    }

    /**
     * Only item references are cleared. Old timestamps stay in `slots` but fall outside the live
     * range once `size` is 0.
     */
    public synchronized void clear() {
        this.head = 0;
        this.size = 0;
        Arrays.fill((Object[]) this.values, (Object) null);
    }
}
