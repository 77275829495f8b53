/*
 * Serves two unrelated roles, chosen by the constructor. With an Activity, it runs a Google Play
 * Billing purchase of one in-app product. With a File, it loads and saves an ExoPlayer-style cache
 * index kept as a base file plus a backup. Each shared field holds a different type in each role,
 * so a method only works on an instance built for its role. Purchases from the purchase flow, from
 * purchase updates or from a query of owned items all pass through acknowledgePurchase, whose
 * outcome reaches the BillingResultListener through PurchaseResponseHandler. For the index, load
 * must run before any change marks the store dirty; change callbacks set the flag and writeIfDirty
 * rewrites the file.
 */
package iptv.smarters.player.base.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.exoplayer2.upstream.cache.ContentMetadata;
import com.google.android.exoplayer2.upstream.cache.ContentMetadataMutations;
import com.google.android.exoplayer2.upstream.cache.DefaultContentMetadata;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import app.ui.helpers.CallbackAdapter;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class BillingManager implements cache.IndexStorage, PurchasesUpdatedListener {
    /** The one in-app product the purchase flow offers (the activation). */
    public static final String PRODUCT_ID = "app_activation";

    /**
     * Holds the Activity in the billing role. In the file role it is null, and load reads it as
     * the Cipher, so the cipher is null there.
     */
    public final Object context;
    /**
     * The BillingResultListener in the billing role; load reads the same field as the
     * SecretKeySpec for an encrypted index.
     */
    public final Object listener;
    /**
     * The BillingClient in the billing role, or a storage.PlayerEvents holding the base file and
     * backup file in the file role.
     */
    public final Object backend;
    /**
     * In the billing role, the product details the purchase flow launches with; in the file role,
     * the output stream wrapper reused across writes.
     */
    public Object productDetails;
    /**
     * Set by index changes and cleared only after a successful write; launchBillingFlow also
     * proceeds only while it is true.
     */
    public boolean dirty = false;

    public BillingManager(Activity context, BillingResultListener listener) {
        this.context = context;
        this.listener = listener;
        // This manager is registered as the purchases listener, with pending one-time purchases enabled.
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.setListener(this);
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        // build() refuses a null context, a missing listener or pending purchases left disabled.
        BillingClient client = builder.build();
        this.backend = client;
        client.startConnection(new CallbackAdapter(11, this));
    }

    /**
     * Asks for owned in-app purchases; the handler passes each one to acknowledgePurchase, so an
     * owned purchase reports success through the same path as a new one.
     */
    public void queryExistingPurchases() {
        BillingClient client = (BillingClient) this.backend;
        PurchaseResponseHandler handler = new PurchaseResponseHandler((this));

        // The client answers the handler on the main looper, with a disconnected result when the
        // service is not connected.
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), handler);
    }


    /**
     * Sends an acknowledgement for a completed, unacknowledged purchase; the answer arrives in
     * PurchaseResponseHandler.onAcknowledgePurchaseResponse, which calls onSuccess or onError.
     */
    public void acknowledgePurchase(Purchase purchase) {
        // A missing purchaseState counts as 1 and proceeds. Only a pending purchase returns early.
        int purchaseState = purchase.getPurchaseState();
        if (purchaseState == Purchase.PurchaseState.PENDING) {
            return;
        }
        if (!purchase.isAcknowledged()) {
            String purchaseToken = purchase.getPurchaseToken();
            // A null token throws out of this method, which also stops any loop over purchases
            // that called it.
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken).build();

            BillingClient client = (BillingClient) this.backend;
            PurchaseResponseHandler handler = new PurchaseResponseHandler(this);
            client.acknowledgePurchase(acknowledgeParams, handler);
        } else {
            Log.d("BillingManager", "Purchase already acknowledged");
            // An earlier purchase (already owned, or a server report that failed) is reported again.
            ((BillingResultListener) this.listener).onSuccess();
        }
    }


    /**
     * Response codes follow the billing library: 0 is OK, 1 is user canceled, 7 is item already
     * owned, and every other code is reported as a failure.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        BillingResultListener ui = (BillingResultListener) this.listener;
        switch (result.getResponseCode()) {
            case 0: {
                // An OK result with no purchase list is reported as a failure; with several
                // purchases the listener may be told once per purchase.
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        acknowledgePurchase(purchase);
                    }
                    break;
                }
                ui.onError("Purchase failed: " + result.getDebugMessage());
                break;
            }
            case 1: {
                ui.onError("Purchase canceled by user");
                break;
            }
            // For an already-owned item, the owned purchase is looked up and acknowledged instead,
            // so success is reported once that query and acknowledgement succeed.
            case 7: {
                queryExistingPurchases();
                break;
            }
            default: {
                ui.onError("Purchase failed: " + result.getDebugMessage());
            }
        }
    }

    /**
     * Opens the purchase screen for the single loaded product; the purchase outcome arrives later
     * in onPurchasesUpdated, and this method only reacts to the launch result itself.
     */
    public void launchBillingFlow() {
        if (this.dirty) {
            ProductDetails details = (ProductDetails) this.productDetails;
            if (details == null) {
                Log.e("BillingManager", "No product details available yet");
                return;
            }
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            paramsBuilder.setProductDetails(details);
            // An in-app product's one-time offer carries no offer token, so none is set.

            BillingFlowParams.ProductDetailsParams productDetailsParams = paramsBuilder.build();

            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                    Collections.singletonList(productDetailsParams);
            ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>(productDetailsParamsList);

            // build() refuses an empty list or a null entry.
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
            BillingResult result = ((BillingClient) this.backend).launchBillingFlow((Activity) this.context, flowParams);
            Log.d("BillingManager", "Launch billing result: " + result.getResponseCode());
            // Any other non-zero launch code is only logged.
            if (result.getResponseCode() == 7) {
                Log.w("BillingManager", "Item already owned! Querying existing purchases...");
                queryExistingPurchases();
            }
        } else {
            Log.e("BillingManager", "Billing service not connected yet");
        }
    }
    /**
     * File role: no billing client is made, and context and listener stay null, so an encrypted
     * index cannot be loaded.
     */
    public BillingManager(File file) {
        this.context = null;
        this.listener = null;
        this.backend = new storage.PlayerEvents(file);
    }


    /**
     * Writes format version 2 with flags 0 (not encrypted), the entry count, each entry's id, key
     * and metadata, and then the sum of entry hashes that load checks.
     */
    @Override
    public void writeAll(HashMap hm) throws IOException {
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        DataOutputStream dos = null;
        try {
            OutputStream output = atomicFile.startWrite();
            // The wrapper is kept in productDetails and pointed at each new output, so it is
            // created only on the first write.
            cache.ReusableOutputStream stream = (cache.ReusableOutputStream) this.productDetails;
            if (stream == null) {
                this.productDetails = new cache.ReusableOutputStream(output);
            } else {
                stream.reset(output);
            }

            cache.ReusableOutputStream bufferedStream = (cache.ReusableOutputStream) this.productDetails;
            dos = new DataOutputStream(bufferedStream);
            dos.writeInt(2);
            dos.writeInt(0);
            dos.writeInt(hm.size());

            int hashCode = 0;
            Iterator iterator = hm.values().iterator();
            while (((Iterator) iterator).hasNext()) {
                cache.CachedEntry entry = (cache.CachedEntry) ((Iterator) iterator).next();
                dos.writeInt(entry.id);
                dos.writeUTF(entry.key);
                component.ComponentContext.writeMetadata(entry.metadata, dos);
                // The sum wraps on int overflow; load sums the same way, so the check still
                // matches.
                hashCode += hashEntry(entry, 2);
            }

            dos.writeInt(hashCode);
            // Closing flushes the file before the backup is deleted; once the backup is gone, load
            // reads this new file instead of restoring the backup.
            dos.close();
            ((File) atomicFile.backupFile).delete();
        } catch (Throwable e) {
            // On any failure the stream is closed and the error rethrown, leaving dirty set so a
            // later writeIfDirty tries again.
            Util.closeQuietly(dos);
            throw e;
        }
        this.dirty = false;
    }

    /**
     * True if either file exists, since load can restore the index from the backup alone.
     */
    @Override
    public boolean exists() {
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        return ((File) atomicFile.baseFile).exists() || ((File) atomicFile.backupFile).exists();
    }

    @Override
    public void onEntryUpdated(cache.CachedEntry entry) {
        this.dirty = true;
    }

    /**
     * Writes only after an entry change since the last successful write.
     */
    @Override
    public void writeIfDirty(HashMap hm) throws IOException {
        if (this.dirty) {
            this.writeAll(hm);

        }
    }

    /**
     * Does nothing; the uid is ignored by this store.
     */
    @Override
    public void initialize(long uid) {
    }

    @Override
    public void onEntryRemoved(cache.CachedEntry entry, boolean metadataChange) {
        this.dirty = true;
    }

    /**
     * Fills hm with key to entry and sparseArray with id to key; the check below throws
     * IllegalStateException if changes are pending.
     */
    @Override
    public void load(HashMap hm, SparseArray sparseArray) {
        Assertions.checkState(!this.dirty);
        Cipher cipher = (Cipher) this.context;
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        File file1 = (File) atomicFile.baseFile;
        // file1 and file2 are both the base file.
        File file2 = (File) atomicFile.baseFile;
        File file3 = (File) atomicFile.backupFile;
        if (file1.exists() || file3.exists()) {
            DataInputStream dis = null;
            cache.CachedEntry entry = null;
            boolean valid = false;

            try {
                // A backup that is still present wins: the base file is deleted and the backup
                // renamed in its place before reading.
                if (file3.exists()) {
                    file2.delete();
                    file3.renameTo(file2);
                }

                BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        new FileInputStream(file2));
                dis = new DataInputStream(bufferedInputStream);
                int version = dis.readInt();
                // Only versions 0 to 2 are read; any other version leaves valid false, so both
                // files are deleted below.
                if (version >= 0 && version <= 2) {
                    boolean isEnc = (dis.readInt() & 1) != 0;
                    // An encrypted index cannot be read without a cipher
                    if (!isEnc || cipher != null) {
                        if (isEnc) {
                            byte[] iv = new byte[16];
                            dis.readFully(iv);
                            IvParameterSpec ivps = new IvParameterSpec(iv);

                            try {
                                // Mode 2 is Cipher.DECRYPT_MODE; the key comes from the listener
                                // field, and the 16-byte IV read above precedes the encrypted
                                // data.
                                cipher.init(2, (SecretKeySpec) this.listener, ivps);
                            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                                throw new IllegalStateException(e);
                            }

                            dis = new DataInputStream(
                                    new CipherInputStream(bufferedInputStream, cipher));
                        }

                        int entryCount = dis.readInt();
                        int hashCode = 0;

                        for (int i = 0; i < entryCount; ++i) {
                            entry = readEntry(version, dis);
                            hm.put(entry.key, entry);
                            sparseArray.put(entry.id, entry.key);
                            hashCode += hashEntry(entry, version);
                        }

                        int stored = dis.readInt();
                        boolean isEndOfStream = dis.read() == -1;
                        // Valid only if the stored hash equals the recomputed sum and no bytes
                        // follow it; for example, two entries hashing to 5 and 7 need a stored 12.
                        valid = stored == hashCode && isEndOfStream;
                    }
                }
            } catch (IOException e) {
                // An unreadable index is discarded below
            } finally {
                if (dis != null) {
                    Util.closeQuietly(dis);
                }
            }
            if (valid) {
                return;
            }
            // Entries read before a failure are dropped too, and both files are deleted so the
            // next write starts fresh.
            hm.clear();
            sparseArray.clear();
            file2.delete();
            file3.delete();
        }
    }

    @Override
    public void delete() {
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        ((File) atomicFile.baseFile).delete();
        ((File) atomicFile.backupFile).delete();
    }

    /**
     * Example: id 3 and key "a" (hash 97) give 3*31+97 = 190. In version 2 the result is 31*190
     * plus the metadata hash. Below version 2 it is 31*190 plus the folded content length, so a
     * length of 100 gives 5890+100 = 5990.
     */
    public static int hashEntry(cache.CachedEntry entry, int version) {
        int hashCode = entry.id * 31 + entry.key.hashCode();
        if (version < 2) {
            long n = ContentMetadata.getContentLength(entry.metadata);
            hashCode = 31 * hashCode + (int)(n ^ n >>> 32);
        } else {
            hashCode = 31 * hashCode + entry.metadata.hashCode();
        }

        return hashCode;
    }

    /**
     * Reads one entry in the layout writeAll uses. Versions below 2 store only a long content
     * length, which becomes metadata under "exo_len", so getContentLength in hashEntry returns the
     * same value again.
     */
    public static cache.CachedEntry readEntry(int version, DataInputStream input) throws IOException {
        int id = input.readInt();
        String key = input.readUTF();
        DefaultContentMetadata info;
        if (version < 2) {
            long legacyLength = input.readLong();
            ContentMetadataMutations metadata = new ContentMetadataMutations();
            metadata.set("exo_len", legacyLength);
            info = DefaultContentMetadata.EMPTY.copyWithMutationsApplied(metadata);
        } else {
            info = component.ComponentContext.readMetadata(input);
        }

        return new cache.CachedEntry(id, key, info);
    }


}
