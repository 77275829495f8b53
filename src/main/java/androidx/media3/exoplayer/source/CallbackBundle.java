/*
 * Bundles many unrelated player, transport, component and UI callbacks into one class: each
 * instance holds a kind number and two payload objects, and every interface method casts first and
 * second to the types it needs before acting on them. Four methods (onIndexSelected, create for
 * track infos, execute and create for components) branch on kind; the others ignore it and rely
 * only on the payload types. The caller must build each instance with the payloads that match the
 * interface it will be called through, because a mismatch fails with a ClassCastException at call
 * time. The methods share no state beyond the three final fields, so an instance can be reused for
 * repeated calls.
 */
package androidx.media3.exoplayer.source;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Trace;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.SubtitleExtractor;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import com.google.common.collect.ImmutableList;

import analytics.DefaultAnalyticsCollector;

import app.model.signal.ApiClient;

import components.Component;
import components.ComponentContainer;
import components.ComponentFactory;
import components.LibraryVersion;
import components.VersionExtractor;

import iptv.smarters.player.app.MyApp;
import iptv.smarters.player.base.BaseActivity;
import iptv.smarters.player.base.CategoryLoader;
import iptv.smarters.player.base.SaveListTask;
import iptv.smarters.player.models.DataRequestBody;
import iptv.smarters.player.models.SubtitleModel;
import iptv.smarters.player.pages.movie.MovieMobilePlayerActivity;
import iptv.smarters.player.pages.movie.MoviePlayerActivity;
import iptv.smarters.player.pages.series.SeriesMobilePlayerActivity;
import iptv.smarters.player.pages.series.SeriesPlayerActivity;

import listeners.PlaylistListener;

import messages.Message;
import messages.MessageTarget;

import subtitle.SubtitleDownloader;

import trackselection.TextTrackInfo;
import trackselection.TrackInfoFactory;
import trackselection.VideoTrackInfo;

import transport.CriticalSection;
import transport.DatabaseFunction;
import transport.EventInternal;
import transport.EventInternalBuilder;
import transport.EventStore;
import transport.EventStoreConfig;
import transport.LogEventDropReason;
import transport.Metadata;
import transport.PersistedEvent;
import transport.Priority;
import transport.SQLiteEventStore;
import transport.TransportContext;
import transport.Uploader;

import app.ui.AddPlaylistFragment;
import app.ui.TrackSelectListener;

import util.PlayerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLEngine;

import javax.net.ssl.SSLParameters;

import org.apache.hc.core5.http2.ssl.H2TlsSupport;
import org.apache.hc.core5.net.NamedEndpoint;
import org.apache.hc.core5.reactor.ssl.SSLSessionInitializer;
import org.json.JSONObject;

/**
 * Kinds seen in the code are 3 (video track infos), 5 (library version), 7, 8 and 11 (subtitle
 * pickers), 15 (event deletion), and each switch's default branch covers any other value.
 */
public final class CallbackBundle
		implements ExtractorsFactory,
		ListenerSet.Event,
		MessageTarget,
		TrackInfoFactory,
		ComponentFactory,
		PlaylistListener,
		TrackSelectListener,
		SSLSessionInitializer,
		CriticalSection,
		ListenerSet.IterationFinishedEvent,
		Consumer,
		DatabaseFunction {
    /**
     * Branch selector, read only by the four switching methods.
     */
    public final int kind;
    /**
     * First payload; its type depends on which interface method is called, such as an activity, a
     * store, track selector parameters or a trace section name.
     */
    public final Object first;
    /**
     * Second payload, paired with first; for example a subtitle list, a transport context, an
     * adaptive support array or a language string.
     */
    public final Object second;

	/**
	 * The parameter order (first, kind, second) differs from the field order, so check call sites
	 * against this signature and not against the fields.
	 */
	public CallbackBundle(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
	}

    /**
     * Position 0 of the picker is the "off" entry, so list entry i sits at index i - 1. Kinds 7, 8,
     * 11 and the default treat 0 as off.
     */
    @Override
    public final void onIndexSelected(int index) {
        switch (this.kind) {
            case 7:
                SeriesMobilePlayerActivity seriesMobilePlayerActivity = (SeriesMobilePlayerActivity) this.first;
                ArrayList subtitleList = (ArrayList) this.second;
                // The index is stored before any branch, so choosing off (0) is recorded too.
                seriesMobilePlayerActivity.selectedSubtitleIndex = index;
                if (index == 0) {
                    // A null selection with TRACK_TYPE_TEXT turns subtitles off instead of picking
                    // a track.
                    seriesMobilePlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                    return;
                }
                // Only entries with at least one file can be downloaded; for example index 3 reads
                // list element 2.
                if (!((SubtitleModel.DataModel) subtitleList.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    // This reads the same element again through the stored index and takes only
                    // the first file's id.
                    int fileId = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitleList.get(seriesMobilePlayerActivity.selectedSubtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    // Without a stored subtitle login nothing is downloaded and no message is
                    // shown; the method just returns.
                    if (seriesMobilePlayerActivity.settingsStore.getSubtitleLogin() != null) {
                        String token = seriesMobilePlayerActivity.settingsStore.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(seriesMobilePlayerActivity, com.bumptech.glide.c_2.s(fileId), CategoryLoader.encodedText15, CategoryLoader.encodedText16.trim(), token);
                    }
                    return;
                }
                // Shown only when the chosen entry has no files.
                Toast.makeText(seriesMobilePlayerActivity.getApplicationContext(), seriesMobilePlayerActivity.noSubtitleMessage, Toast.LENGTH_LONG).show();
                return;
            // Same flow as kind 7, for SeriesPlayerActivity.
            case 8:
                SeriesPlayerActivity seriesPlayerActivity = (SeriesPlayerActivity) this.first;
                ArrayList subtitleList2 = (ArrayList) this.second;
                seriesPlayerActivity.selectedSubtitleIndex = index;
                if (index == 0) {
                    seriesPlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                    return;
                }
                if (!((SubtitleModel.DataModel) subtitleList2.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    int fileId2 = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitleList2.get(seriesPlayerActivity.selectedSubtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (seriesPlayerActivity.settingsStore.getSubtitleLogin() != null) {
                        String token2 = seriesPlayerActivity.settingsStore.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(seriesPlayerActivity, com.bumptech.glide.c_2.s(fileId2), CategoryLoader.encodedText15, CategoryLoader.encodedText16.trim(), token2);
                    }
                    return;
                }
                Toast.makeText(seriesPlayerActivity.getApplicationContext(), seriesPlayerActivity.noSubtitleMessage, Toast.LENGTH_LONG).show();
                return;
            // Same flow as kind 7, for MovieMobilePlayerActivity.
            case 11:
                MovieMobilePlayerActivity movieMobilePlayerActivity = (MovieMobilePlayerActivity) this.first;
                ArrayList subtitleList3 = (ArrayList) this.second;
                movieMobilePlayerActivity.selectedSubtitleIndex = index;
                if (index == 0) {
                    movieMobilePlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                    return;
                }
                if (!((SubtitleModel.DataModel) subtitleList3.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    int fileId3 = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitleList3.get(movieMobilePlayerActivity.selectedSubtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (movieMobilePlayerActivity.settingsStore.getSubtitleLogin() != null) {
                        String token3 = movieMobilePlayerActivity.settingsStore.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(movieMobilePlayerActivity, com.bumptech.glide.c_2.s(fileId3), CategoryLoader.encodedText15, CategoryLoader.encodedText16.trim(), token3);
                    }
                    return;
                }
                Toast.makeText(movieMobilePlayerActivity.getApplicationContext(), movieMobilePlayerActivity.noSubtitleMessage, Toast.LENGTH_LONG).show();
                return;
            // Any other kind is treated as the MoviePlayerActivity picker, so first must be that
            // activity or the cast fails.
            default:
                MoviePlayerActivity moviePlayerActivity = (MoviePlayerActivity) this.first;
                ArrayList subtitleList4 = (ArrayList) this.second;
                moviePlayerActivity.selectedSubtitleIndex = index;
                if (index == 0) {
                    moviePlayerActivity.selectTrack(null, C.TRACK_TYPE_TEXT);
                    return;
                }
                if (!((SubtitleModel.DataModel) subtitleList4.get(index - 1)).getAttributesModel().getFileModels().isEmpty()) {
                    int fileId4 = ((SubtitleModel.FileModel) ((SubtitleModel.DataModel) subtitleList4.get(moviePlayerActivity.selectedSubtitleIndex - 1)).getAttributesModel().getFileModels().get(0)).getFile_id();
                    if (moviePlayerActivity.settingsStore.getSubtitleLogin() != null) {
                        String token4 = moviePlayerActivity.settingsStore.getSubtitleLogin().getToken();
                        SubtitleDownloader.download(moviePlayerActivity, com.bumptech.glide.c_2.s(fileId4), CategoryLoader.encodedText15, CategoryLoader.encodedText16.trim(), token4);
                    }
                    return;
                }
                Toast.makeText(moviePlayerActivity.getApplicationContext(), moviePlayerActivity.noSubtitleMessage, Toast.LENGTH_LONG).show();
                return;
        }
    }

    /**
     * Called once for each registered listener, forwarding the dispatcher's window index and media
     * period id together with the stored load data.
     */
    @Override
    public final void accept(Object listener) {
        MediaSourceEventListener.EventDispatcher downstreamFormat = (MediaSourceEventListener.EventDispatcher) this.first;
        MediaLoadData mediaPeriodInfo = (MediaLoadData) this.second;
        ((MediaSourceEventListener) listener).onDownstreamFormatChanged(downstreamFormat.windowIndex, (MediaSource.MediaPeriodId) downstreamFormat.mediaPeriodId, mediaPeriodInfo);
    }

    /**
     * Fetches events for eventFilter itself first. It then tops up the list with
     * eventFilter.withPriority(value) for every other Priority value, in enum order, until
     * eventQuery.loadBatchSize events are held.
     */
    @Override
    public final Object apply(Object obj) {
        SQLiteEventStore eventDatabase = (SQLiteEventStore) this.first;
        TransportContext eventFilter = (TransportContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStoreConfig eventQuery = eventDatabase.config;
        // The first query may already fill the whole batch, and then the loop below fetches
        // nothing more.
        ArrayList events = eventDatabase.loadEvents(database, eventFilter, eventQuery.loadBatchSize);
        for (Priority eventType : Priority.values()) {
            if (eventType != eventFilter.priority) {
                // Remaining capacity; for example with loadBatchSize 100 and 70 events loaded, the
                // next priority may add at most 30, and once it reaches 0 the loop stops.
                int size = eventQuery.loadBatchSize - events.size();
                if (size <= 0) {
                    break;
                }
                events.addAll(eventDatabase.loadEvents(database, eventFilter.withPriority(eventType), size));
            }
        }
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder();
        // Builds a SQL list from the loaded ids; for example ids 4 and 9 give "event_id IN (4,9)".
        sb.append("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sb.append(((PersistedEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // Reads the name and value metadata rows for exactly the loaded events, in one query.
        Cursor query = database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null);
        try {
            Cursor cursor = query;
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups metadata by event id, creating the set the first time an id is seen.
                Set set = (Set) hashMap.get(Long.valueOf(eventId));
                if (set == null) {
                    set = new HashSet();
                    hashMap.put(Long.valueOf(eventId), set);
                }
                set.add(new Metadata(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            query.close();
        }
        // ListIterator.set swaps each event in place, so the order from the priority queries is
        // kept.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            PersistedEvent eventRecord = (PersistedEvent) listIterator.next();
            long recordId = eventRecord.id;
            // Events with no metadata rows are returned unchanged.
            if (hashMap.containsKey(Long.valueOf(recordId))) {
                EventInternalBuilder builder = eventRecord.event.toBuilder();
                for (Metadata eventMetadata : (Set<Metadata>) hashMap.get(Long.valueOf(recordId))) {
                    builder.addMetadata(eventMetadata.name, eventMetadata.value);
                }
                TransportContext eventFilter2 = eventRecord.transportContext;
                EventInternal result = builder.build();
                // The rebuilt event keeps the original id and transport context; only the event
                // body gains metadata.
                listIterator.set(new PersistedEvent(recordId, eventFilter2, result));
            }
        }
        // The returned list is the ArrayList built above, in priority-query order.
        return events;
    }

    /**
     * Passes each message to first and then to second; if the first target throws, the second
     * never sees it.
     */
    @Override
    public final void onMessage(Message message) {
        MessageTarget firstTarget = (MessageTarget) this.first;
        MessageTarget secondTarget = (MessageTarget) this.second;
        firstTarget.onMessage(message);
        secondTarget.onMessage(message);
    }

    /**
     * Kind 3 builds video track infos with a within-viewport flag; any other kind builds text
     * track infos.
     */
    @Override
    public final ImmutableList create(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        switch (this.kind) {
            case 3:
                DefaultTrackSelector.Parameters parameters = (DefaultTrackSelector.Parameters) this.first;
                // second holds one adaptive support value per renderer, indexed by rendererIndex.
                int adaptiveSupport = ((int[]) this.second)[rendererIndex];
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight = parameters.viewportHeight;
                boolean orientationMayChange = parameters.viewportOrientationMayChange;
                // Integer.MAX_VALUE means no limit, so every track counts as fitting the viewport.
                int maxPixels = Integer.MAX_VALUE;
                // If either viewport side is unset (MAX_VALUE), the size search is skipped
                // entirely.
                if (!(viewportWidth == Integer.MAX_VALUE || viewportHeight == Integer.MAX_VALUE)) {
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        Format format = trackGroup.getFormat(trackIndex);
                        int width = format.width;
                        // Formats with unknown width or height (not positive) cannot be fitted and
                        // are skipped.
                        if (width > 0) {
                            int height = format.height;
                            if (height > 0) {
                                // swap the viewport sides when the video and the viewport differ in orientation
                                int fitWidth;
                                int fitHeight;
                                if (orientationMayChange && (width > height) != (viewportWidth > viewportHeight)) {
                                    fitWidth = viewportHeight;
                                    fitHeight = viewportWidth;
                                } else {
                                    fitWidth = viewportWidth;
                                    fitHeight = viewportHeight;
                                }
                                Point point;
                                // Fits the video's aspect ratio inside the viewport: for a
                                // 1920x1080 video in a 1280x720 viewport, 1920*720 equals
                                // 1080*1280, so point is (1280, ceil(1080*1280/1920)) = (1280,
                                // 720).
                                if (width * fitHeight >= height * fitWidth) {
                                    point = new Point(fitWidth, Util.ceilDivide(height * fitWidth, width));
                                } else {
                                    point = new Point(Util.ceilDivide(width * fitHeight, height), fitHeight);
                                }
                                int pixelCount = format.getPixelCount();
                                // Allows a 2% shortfall, so with point (1280, 720) a track needs
                                // at least 1254x705; the smallest pixel count among tracks that
                                // pass becomes the limit.
                                if (width >= ((int) (point.x * 0.98f)) && height >= ((int) (point.y * 0.98f)) && pixelCount < maxPixels) {
                                    maxPixels = pixelCount;
                                }
                            }
                        }
                    }
                }
                ImmutableList.Builder builder = ImmutableList.builder();
                for (int trackIndex2 = 0; trackIndex2 < trackGroup.length; trackIndex2++) {
                    int pixelCount2 = trackGroup.getFormat(trackIndex2).getPixelCount();
                    // With a limit in place, tracks with unknown pixel count (-1) or more pixels
                    // than the limit are flagged as not within the viewport.
                    builder.add(new VideoTrackInfo(rendererIndex, trackGroup, trackIndex2, parameters, formatSupport[trackIndex2], adaptiveSupport, maxPixels == Integer.MAX_VALUE || (pixelCount2 != -1 && pixelCount2 <= maxPixels)));
                }
                return builder.build();
            default:
                // For text tracks, second is a language string passed to every TextTrackInfo.
                DefaultTrackSelector.Parameters parameters2 = (DefaultTrackSelector.Parameters) this.first;
                String language = (String) this.second;
                ImmutableList.Builder builder2 = ImmutableList.builder();
                for (int trackIndex3 = 0; trackIndex3 < trackGroup.length; trackIndex3++) {
                    builder2.add(new TextTrackInfo(rendererIndex, trackGroup, trackIndex3, parameters2, formatSupport[trackIndex3], language));
                }
                return builder2.build();
        }
    }

    /**
     * Combines the flag set with the collector's stored event times into one Events object for
     * each listener.
     */
    @Override
    public final void invoke(Object listener, FlagSet flagSet) {
        DefaultAnalyticsCollector playerState = (DefaultAnalyticsCollector) this.first;
        Player player = (Player) this.second;
        ((AnalyticsListener) listener).onEvents(player, new AnalyticsListener.Events(flagSet, playerState.eventTimes));
    }

    @Override
    public final Object execute() {
        // Kind 15 deletes uploaded events; any other kind records dropped-event counts.
        switch (this.kind) {
            case 15:
                Uploader databaseTask = (Uploader) this.first;
                Iterable iterable = (Iterable) this.second;
                SQLiteEventStore eventDatabase = (SQLiteEventStore) databaseTask.eventStore;
                // When there are no ids no statement is run, so no empty id list is put into the
                // SQL.
                if (iterable.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + SQLiteEventStore.toIdList(iterable);
                    eventDatabase.getDatabase().compileStatement(sql).execute();
                }
                return null;
            default:
                Uploader databaseTask2 = (Uploader) this.first;
                // second maps a string key to an Integer count, and each entry is recorded with
                // the INVALID_PAYLOD reason.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.second).entrySet()) {
                    EventStore eventStore = (EventStore) databaseTask2.clientHealthMetricsStore;
                    // The Integer count is widened to long for recordLogEventDropped.
                    long count = ((Integer) entry.getValue()).intValue();
                    String key = (String) entry.getKey();
                    ((SQLiteEventStore) eventStore).recordLogEventDropped(count, LogEventDropReason.INVALID_PAYLOD, key);
                }
                return null;
        }
    }

    /**
     * Always returns exactly one extractor: a SubtitleExtractor when the factory's subtitle decoder
     * factory supports the format, otherwise an UnknownSubtitlesExtractor.
     */
    @Override
    public final Extractor[] createExtractors() {
        DefaultSourceFactory extractorFactory = (DefaultSourceFactory) this.first;
        Format format = (Format) this.second;
        Extractor[] extractors = new Extractor[1];
        boolean supportsFormat = extractorFactory.subtitleDecoderFactory.supportsFormat(format);
        // The decoder is created only when the format is supported, so unsupported formats never
        // reach createDecoder.
        extractors[0] = supportsFormat ? new SubtitleExtractor(extractorFactory.subtitleDecoderFactory.createDecoder(format), format) : new UnknownSubtitlesExtractor(format);
        return extractors;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        // Kind 5 builds a library version entry; any other kind runs a component factory inside a
        // trace section.
        switch (this.kind) {
            case 5:
                String name = (String) this.first;
                // The Context comes from the component container and is passed to the version
                // extractor.
                String version = ((VersionExtractor) this.second).extract((Context) componentContainer.get(Context.class));
                return new LibraryVersion(name, version);
            default:
                String sectionName = (String) this.first;
                Component component = (Component) this.second;
                try {
                    Trace.beginSection(sectionName);
                    // Trace.endSection in finally closes the section even when the factory throws,
                    // keeping begin and end paired.
                    return component.factory.create(componentContainer);
                } finally {
                    Trace.endSection();
                }
        }
    }

    @Override
    public final void initialize(NamedEndpoint namedEndpoint, SSLEngine sSLEngine) {
        // H2ClientTlsStrategy's engine initializer: offers the application protocols the attachment
        // (second) selects.
        SSLParameters sslParameters = sSLEngine.getSSLParameters();
        // The protocol list is derived from the attachment held in second; first is not used here.
        sslParameters.setApplicationProtocols(H2TlsSupport.selectApplicationProtocols(this.second));
        // getSSLParameters returns a copy, so the change takes effect only after it is set back on
        // the engine.
        sSLEngine.setSSLParameters(sslParameters);
    }

    /**
     * Forwards the stored event time and load data to each analytics listener.
     */
    @Override
    public final void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        MediaLoadData mediaPeriodInfo = (MediaLoadData) this.second;
        ((AnalyticsListener) listener).onDownstreamFormatChanged(eventTime, mediaPeriodInfo);
    }

    @Override
    public final void onListLoaded(Object obj) {
        BaseActivity baseActivity = (BaseActivity) this.first;
        io.realm.RealmResults savedItems = (io.realm.RealmResults) this.second;
        List list = (List) obj;
        // Only the sizes are compared, so a loaded list of the same length as the saved results is
        // not saved again.
        if (savedItems.size() != list.size()) {
            // The save is submitted even when list updates are suppressed below.
            baseActivity.repository.submit(new SaveListTask(2, list));
        }
        // When the activity has suppressed updates, the UI list is left as it is, but the save
        // above still happens.
        if (baseActivity.suppressListUpdate) {
            return;
        }
        baseActivity.updateList(list);
    }

    /**
     * Receives the playlist URL check; a valid URL sends the playlist to the server, otherwise a
     * short message is shown.
     */
    public final void onUrlChecked(boolean valid) {
        AddPlaylistFragment addPlaylistFragment = (AddPlaylistFragment) this.first;
        String playlistId = (String) this.second;
        if (valid) {
            // The MAC address is lowercased before it goes into the request body.
            String macAddress = addPlaylistFragment.playlistStore.getMacAddress().toLowerCase();
            String playlistName = addPlaylistFragment.playlistName;
            String playlistUrl = addPlaylistFragment.url;
            String playlistType = addPlaylistFragment.playlistType;
            String appType = addPlaylistFragment.playlistStore.getAppType();
            String version = MyApp.version;
            JSONObject body = new JSONObject();
            try {
                body.put("mac_address", macAddress);
                body.put("playlist_id", playlistId);
                body.put("playlist_name", playlistName);
                body.put("playlist_url", playlistUrl);
                body.put("playlist_type", playlistType);
                body.put("app_type", appType);
                body.put("version", version);
            } catch (Exception e) {
            }
            // The serialized payload is built from the JSON body after all seven fields are set.
            String payload = com.bumptech.glide.c_2.r(body);
            // One timestamp feeds all the time-based values below, so they agree with each other.
            long currentTimeMillis = System.currentTimeMillis();
            // Multiplication binds before concatenation, so with millis 1000 the input is the
            // device identifier followed by "1000" and then "2000".
            String timeHash = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(addPlaylistFragment.getContext()) + currentTimeMillis + 2L * currentTimeMillis).replaceAll("[\\n\\r]", "");
            // Combines the device identifier and the fragment's password, separated by three
            // underscores.
            String passwordHash = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(addPlaylistFragment.getContext()) + "___" + addPlaylistFragment.password).replaceAll("[\\n\\r]", "");
            // Same as the line above, with two underscores and the shared timestamp appended.
            String passwordTimeHash = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(addPlaylistFragment.getContext()) + "___" + addPlaylistFragment.password + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
            // Each derived value has line breaks removed before it is sent.
            String deviceTimeHash = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(addPlaylistFragment.getContext()) + currentTimeMillis).replaceAll("[\\n\\r]", "");
            String deviceHash = com.bumptech.glide.c_2.n(PlayerUtils.getDeviceIdentifier(addPlaylistFragment.getContext())).replaceAll("[\\n\\r]", "");
            String deviceKey = com.bumptech.glide.c_2.k(PlayerUtils.getDeviceIdentifier(addPlaylistFragment.getContext())).replaceAll("[\\n\\r]", "");
            // Sends the fragment, the code 1000, the payload and the six derived strings in one
            // request, then returns so the invalid-URL message is skipped.
            ApiClient.sendRequest(addPlaylistFragment, 1000, new DataRequestBody(payload), CategoryLoader.encodedText2, timeHash, passwordHash, passwordTimeHash, deviceTimeHash, deviceHash, deviceKey);
            return;
        }
        // Reached only when the URL check failed.
        Toast.makeText(addPlaylistFragment.context, addPlaylistFragment.words.getInvalid_url(), Toast.LENGTH_SHORT).show();
    }
}
