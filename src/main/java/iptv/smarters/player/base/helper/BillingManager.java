package iptv.smarters.player.base.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.android.billingclient.api.Purchase;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

import org.json.JSONObject;

/**
 * Serves two roles chosen by constructor. The activity constructor makes it a billing helper. The
 * File constructor makes it a cache index store, where context and listener stay null and
 * productDetails holds the reusable write stream.
 */
public final class BillingManager implements cache.IndexStorage {
    public final Object context;
    public final Object listener;
    public final Object backend;
    public Object productDetails;
    /**
     * In the billing role this must be true before launchBillingFlow proceeds. In the storage role
     * it marks unsaved index changes.
     */
    public boolean dirty = false;

    public BillingManager(activity.BaseActivity context, BillingResultListener listener) {
        this.context = context;
        this.listener = listener;
        // This manager is registered as the purchases listener, with PendingOptions(0).
        androidx.emoji2.text.g builder = new androidx.emoji2.text.g(context);
        builder.b = this;
        builder.a = new pending.PendingOptions(0);
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if ((BillingManager) builder.b == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if ((pending.PendingOptions) builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        billing.PlayBillingClient client;
        if ((BillingManager) builder.b != null) {
            pending.PendingOptions options = (pending.PendingOptions) builder.a;
            BillingManager purchasesListener = (BillingManager) builder.b;
            // The result of builder.a() decides which client class is built. Both receive the same
            // options, context and listener.
            if (builder.a()) {
                client = new billing.ExtendedBillingClient(options, context, purchasesListener, builder);
            } else {
                client = new billing.PlayBillingClient(options, context, purchasesListener, builder);
            }
        } else {
            pending.PendingOptions options = (pending.PendingOptions) builder.a;
            if (builder.a()) {
                client = new billing.ExtendedBillingClient(options, context, builder);
            } else {
                client = new billing.PlayBillingClient(options, context, builder);
            }
        }
        this.backend = client;
        client.startConnection(new callback.DispatchingCallback(11, this));
    }

    public void queryExistingPurchases() {
        billing.PlayBillingClient client = (billing.PlayBillingClient) this.backend;
        PurchaseResponseHandler handler = new PurchaseResponseHandler((this));

        client.getClass();
        billing.PurchasesQueryTask task = new billing.PurchasesQueryTask(client, handler);
        // Waits up to 30000 ms. On a null result the handler is called directly with the client's
        // timeout outcome.
        if (billing.PlayBillingClient.submitWithTimeout(task, 30000L, new tasks.ScheduledTask(client, 9, handler), client.callbackHandler(), client.executorService()) == null) {
            billing.BillingOutcome errorResult = client.timeoutResult();
            client.logError(25, 9, errorResult);
            com.google.android.gms.internal.play_billing.r_2 sharedInstance = com.google.android.gms.internal.play_billing.t_2.r;
            handler.onPurchasesQueried(errorResult, com.google.android.gms.internal.play_billing.x_2.u);
        }
    }


    public void acknowledgePurchase(Purchase purchase) {
        JSONObject json = purchase.c;

        // A missing purchaseState counts as 1 and proceeds. Only state 4 returns early.
        int purchaseState = json.optInt("purchaseState", 1);
        if (purchaseState == 4) {
            return;
        }
        // A missing acknowledged field counts as already acknowledged, so nothing is sent.
        if (!json.optBoolean("acknowledged", true)) {
            // Falls back to purchaseToken when token is absent.
            String purchaseToken = json.optString("token", json.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }

            androidx.emoji2.text.t_2 acknowledgeParams = new androidx.emoji2.text.t_2(2);
            acknowledgeParams.r = purchaseToken;

            billing.PlayBillingClient client = (billing.PlayBillingClient) this.backend;
            PurchaseResponseHandler handler = new PurchaseResponseHandler(this);
            client.acknowledgePurchase(acknowledgeParams, handler);
        } else {
            Log.d("BillingManager", "Purchase already acknowledged");
        }
    }


    public void handlePurchaseResult(billing.BillingOutcome result, List<Purchase> purchases) {
        BillingResultListener ui = (BillingResultListener) this.listener;
        switch (result.responseCode) {
            // Success with a null purchase list is reported to the UI as a failure.
            case 0: {
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        acknowledgePurchase(purchase);
                    }
                    break;
                }
                ui.onError("Purchase failed: " + result.debugMessage);
                break;
            }
            case 1: {
                ui.onError("Purchase canceled by user");
                break;
            }
            // Item already owned: re-querying the purchases lets acknowledgement run on them.
            case 7: {
                queryExistingPurchases();
                break;
            }
            default: {
                ui.onError("Purchase failed: " + result.debugMessage);
            }
        }
    }

    public void launchBillingFlow() {
        if (this.dirty) {
            billing.ProductInfo details = (billing.ProductInfo) this.productDetails;
            if (details == null) {
                Log.e("BillingManager", "No product details available yet");
                return;
            }
            tasks.ParamsHolder paramsBuilder = new tasks.ParamsHolder(23, false);
            paramsBuilder.first = details;
            // The offer token is set only when the offer details carry one.
            if (details.getOfferDetails() != null) {
                details.getOfferDetails().getClass();
                String offerToken = details.getOfferDetails().offerToken;
                if (offerToken != null) {
                    paramsBuilder.second = offerToken;
                }
            }

                billing.ProductParams productDetailsParams = null;
            if ((billing.ProductInfo) paramsBuilder.first == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            productDetailsParams = new billing.ProductParams(paramsBuilder);

            List<billing.ProductParams> productDetailsParamsList =
                    Collections.singletonList(productDetailsParams);
            ArrayList<billing.ProductParams> paramsList = new ArrayList<>(productDetailsParamsList);

            boolean empty = paramsList.isEmpty();
            if (empty) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            for (billing.ProductParams params : paramsList) {
                if (params == null) {
                    throw new IllegalArgumentException(
                            "ProductDetailsParams cannot be null.");
                }
            }
            com.bumptech.glide.manager.r_2 flowParams = new com.bumptech.glide.manager.r_2();
            flowParams.a = !empty
                    && !((billing.ProductParams) paramsList.get(0)).product.json.optString("packageName").isEmpty();
            boolean hasOldPurchaseInfo = !TextUtils.isEmpty(null) ||
                    !TextUtils.isEmpty(null);
            boolean noExternalTransactionId = TextUtils.isEmpty(null);
            if (hasOldPurchaseInfo && !noExternalTransactionId) {
                throw new IllegalArgumentException(
                        "Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            flowParams.b = new update.UpdateParams();
            flowParams.d = new ArrayList();
            flowParams.c = com.google.android.gms.internal.play_billing.t_2.j(paramsList);
            billing.BillingOutcome result = ((billing.PlayBillingClient) this.backend).launchBillingFlow((Activity) this.context, flowParams);
            Log.d("BillingManager", "Launch billing result: " + result.responseCode);
            // Already owned: re-query so the existing purchase gets acknowledged.
            if (result.responseCode == 7) {
                Log.w("BillingManager", "Item already owned! Querying existing purchases...");
                queryExistingPurchases();
            }
        } else {
            Log.e("BillingManager", "Billing service not connected yet");
        }
    }
    /**
     * Storage role: backend is the base/backup file pair. With no cipher or key, an encrypted
     * index is discarded on load.
     */
    public BillingManager(File file) {
        this.context = null;
        this.listener = null;
        this.backend = new storage.PlayerEvents(file);
    }


    @Override
    public void writeAll(HashMap hm) throws IOException {
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        DataOutputStream dos = null;
        try {
            util.OutputHandle output = atomicFile.startWrite();
            // The stream is created once and re-pointed at each new output, so it is reused across
            // writes.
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
                // The sum wraps on overflow and does not depend on iteration order, so load can
                // recompute it in any order.
                hashCode += hashEntry(entry, 2);
            }

            dos.writeInt(hashCode);
            // The backup is deleted only after the close succeeds. If a write fails, the backup
            // survives for load to restore.
            dos.close();
            ((File) atomicFile.backupFile).delete();
        } catch (Throwable e) {
            util.IoUtils.closeQuietly(dos);
            throw e;
        }
        // Cleared only when the write completes. After a failure the index stays dirty and is
        // written again.
        this.dirty = false;
    }

    @Override
    public boolean exists() {
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        return ((File) atomicFile.baseFile).exists() || ((File) atomicFile.backupFile).exists();
    }

    @Override
    public void onEntryUpdated(cache.CachedEntry entry) {
        this.dirty = true;
    }

    @Override
    public void writeIfDirty(HashMap hm) throws IOException {
        // Skips the file write when nothing changed since the last write or load.
        if (this.dirty) {
            this.writeAll(hm);

        }
    }

    @Override
    public void initialize(long uid) {
    }

    @Override
    public void onEntryRemoved(cache.CachedEntry entry, boolean metadataChange) {
        this.dirty = true;
    }

    @Override
    public void load(HashMap hm, SparseArray sparseArray) {
        // Loading over unsaved changes is rejected.
        util.Checks.checkState(!this.dirty);
        Cipher cipher = (Cipher) this.context;
        storage.PlayerEvents atomicFile = (storage.PlayerEvents) this.backend;
        File file1 = (File) atomicFile.baseFile;
        File file2 = (File) atomicFile.baseFile;
        File file3 = (File) atomicFile.backupFile;
        // With neither file present the maps are left untouched.
        if (file1.exists() || file3.exists()) {
            DataInputStream dis = null;
            cache.CachedEntry entry = null;
            boolean valid = false;

            try {
                // A backup holds the last complete write, so it replaces the base file before
                // reading.
                if (file3.exists()) {
                    file2.delete();
                    file3.renameTo(file2);
                }

                BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        new FileInputStream(file2));
                dis = new DataInputStream(bufferedInputStream);
                int version = dis.readInt();
                // Versions above 2 or below 0 leave valid false, so both files get deleted.
                if (version >= 0 && version <= 2) {
                    boolean isEnc = (dis.readInt() & 1) != 0;
                    // An encrypted index cannot be read without a cipher
                    if (!isEnc || cipher != null) {
                        if (isEnc) {
                            byte[] iv = new byte[16];
                            // In an encrypted index a 16-byte IV follows the flags, and the rest
                            // of the stream is decrypted with it.
                            dis.readFully(iv);
                            IvParameterSpec ivps = new IvParameterSpec(iv);

                            try {
                                // Mode 2 is Cipher.DECRYPT_MODE; the listener field holds the key
                                // in this role.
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
                            // Entries go into the maps before validation; a bad checksum clears
                            // them again below.
                            hm.put(entry.key, entry);
                            sparseArray.put(entry.id, entry.key);
                            hashCode += hashEntry(entry, version);
                        }

                        int stored = dis.readInt();
                        boolean isEndOfStream = dis.read() == -1;
                        // Valid only if the hash sum matches and no bytes follow it.
                        valid = stored == hashCode && isEndOfStream;
                    }
                }
            } catch (IOException e) {
                // An unreadable index is discarded below
            } finally {
                if (dis != null) {
                    util.IoUtils.closeQuietly(dis);
                }
            }
            if (valid) {
                return;
            }
            // Any failure discards partial entries and removes both files, so the next write
            // starts fresh.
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
     * Per-entry checksum term. With id 3, the start is 93 plus the key's hash; that is then times
     * 31 plus the metadata term.
     */
    public static int hashEntry(cache.CachedEntry entry, int version) {
        int hashCode = entry.id * 31 + entry.key.hashCode();
        if (version < 2) {
            long n = cache.MetadataReader.contentLength(entry.metadata);
            // Versions below 2 hash only the content length, folded like Long.hashCode. A length
            // of 5 adds 5.
            hashCode = 31 * hashCode + (int)(n ^ n >>> 32);
        } else {
            hashCode = 31 * hashCode + entry.metadata.hashCode();
        }

        return hashCode;
    }

    /**
     * Versions below 2 stored a raw long length, which is rebuilt as metadata under "exo_len".
     */
    public static cache.CachedEntry readEntry(int version, DataInputStream input) throws IOException {
        int id = input.readInt();
        String key = input.readUTF();
        cache.ContentMetadata info;
        if (version < 2) {
            long legacyLength = input.readLong();
            cache.MetadataChanges metadata = new cache.MetadataChanges();
            metadata.put(legacyLength, "exo_len");
            info = cache.ContentMetadata.EMPTY.copyWith(metadata);
        } else {
            info = component.ComponentContext.readMetadata(input);
        }

        return new cache.CachedEntry(id, key, info);
    }


}
