// Stand-in for the ALCT MDP SDK's MDPLocationCollectionManager: the regulator's shipment-monitoring service,
// kept in this process. It records per shipment what the registered driver reported (NFC tag, pickup, unload,
// sign, pod, photos), answers the shipment status from that, issues an invoice for each shipment that
// reached pod and confirms it once. Every callback runs on the main thread.
package com.alct.mdp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alct.mdp.callback.OnDownloadResultListener;
import com.alct.mdp.callback.OnResultListener;
import com.alct.mdp.model.Goods;
import com.alct.mdp.model.Identity;
import com.alct.mdp.model.Image;
import com.alct.mdp.model.Invoice;
import com.alct.mdp.model.ShipmentStatusEnum;
import com.alct.mdp.response.GetInvoicesResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MDPLocationCollectionManager {

    private static class Shipment {
        final String enterpriseCode;
        final String driverIdentity;
        ShipmentStatusEnum status = ShipmentStatusEnum.CONFIRMED;
        String nfcId;
        /** The location of each report, by its action (提货, 卸货, 签收, 回单). */
        final Map<String, String> locations = new LinkedHashMap<String, String>();
        List<Goods> goods;
        final List<Image> unloadImages = new ArrayList<Image>();
        final List<Image> podImages = new ArrayList<Image>();
        boolean invoiceConfirmed;

        Shipment(String enterpriseCode, String driverIdentity) {
            this.enterpriseCode = enterpriseCode;
            this.driverIdentity = driverIdentity;
        }

        boolean ownedBy(String enterpriseCode, String driverIdentity) {
            return this.enterpriseCode.equals(enterpriseCode) && this.driverIdentity.equals(driverIdentity);
        }
    }

    private static final String POD = "回单";

    private static String enterpriseCode;
    private static String driverIdentity;
    private static final Map<String, Shipment> shipments = new LinkedHashMap<String, Shipment>();

    /**
     * Accepts any four non-empty credentials and keeps only the enterprise and driver, in static
     * fields that every later call in the process reads; unlike the SDK, which registers them with
     * the monitoring service, nothing here checks them against a service.
     */
    public static synchronized void register(Context context, Identity identity, OnResultListener listener) {
        if (isEmpty(identity.getEnterpriseCode()) || isEmpty(identity.getAppIdentity())
                || isEmpty(identity.getAppKey()) || isEmpty(identity.getDriverIdentity())) {
            fail(listener, "PARAM", "注册信息不完整");
            return;
        }
        enterpriseCode = identity.getEnterpriseCode();
        driverIdentity = identity.getDriverIdentity();
        succeed(listener);
    }

    public static synchronized void getShipmentStatus(Context context, String shipmentCode,
                                                      OnDownloadResultListener<ShipmentStatusEnum> listener) {
        Shipment shipment = shipment(shipmentCode, listener);
        if (shipment != null) {
            answer(listener, shipment.status);
        }
    }

    public static synchronized void checkNfc(Context context, String shipmentCode, String nfcId, OnResultListener listener) {
        Shipment shipment = shipment(shipmentCode, listener);
        if (shipment == null) {
            return;
        }
        if (isEmpty(nfcId)) {
            fail(listener, "PARAM", "NFC标签为空");
        } else if (shipment.nfcId != null && !shipment.nfcId.equals(nfcId)) {
            fail(listener, "NFC", "NFC标签与运单不符");
        } else {
            shipment.nfcId = nfcId;
            succeed(listener);
        }
    }

    public static synchronized void pickup(Context context, String shipmentCode, String location, OnResultListener listener) {
        report(shipmentCode, location, ShipmentStatusEnum.CONFIRMED, ShipmentStatusEnum.PICKUPED, "提货", listener);
    }

    public static synchronized void unload(Context context, String shipmentCode, String location, OnResultListener listener) {
        report(shipmentCode, location, ShipmentStatusEnum.PICKUPED, ShipmentStatusEnum.UNLOADED, "卸货", listener);
    }

    public static synchronized void sign(Context context, String shipmentCode, String location, List<Goods> goods,
                                         OnResultListener listener) {
        if (goods == null || goods.isEmpty()) {
            fail(listener, "PARAM", "签收货物为空");
            return;
        }
        Shipment shipment = report(shipmentCode, location, ShipmentStatusEnum.UNLOADED, ShipmentStatusEnum.SIGNED, "签收", listener);
        if (shipment != null) {
            shipment.goods = new ArrayList<Goods>(goods);
        }
    }

    /** Proof of delivery: the shipment stays SIGNED and now has an invoice. */
    public static synchronized void pod(Context context, String shipmentCode, String location, OnResultListener listener) {
        report(shipmentCode, location, ShipmentStatusEnum.SIGNED, ShipmentStatusEnum.SIGNED, POD, listener);
    }

    public static synchronized void uploadUnloadImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        Shipment shipment = photo(shipmentCode, image, listener);
        if (shipment == null) {
            return;
        }
        if (shipment.status.ordinal() < ShipmentStatusEnum.PICKUPED.ordinal()) {
            fail(listener, "STATUS", "运单状态为" + shipment.status + "，不能上传卸货照片");
        } else {
            shipment.unloadImages.add(image);
            succeed(listener);
        }
    }

    public static synchronized void uploadPODImage(Context context, String shipmentCode, Image image, OnResultListener listener) {
        Shipment shipment = photo(shipmentCode, image, listener);
        if (shipment == null) {
            return;
        }
        if (shipment.status != ShipmentStatusEnum.SIGNED) {
            fail(listener, "STATUS", "运单状态为" + shipment.status + "，不能上传回单照片");
        } else {
            shipment.podImages.add(image);
            succeed(listener);
        }
    }

    /** The registered driver's unconfirmed invoices, one per shipment that reached pod; pageIndex counts from 1. */
    public static synchronized void getInvoices(Context context, int pageSize, int pageIndex,
                                                OnDownloadResultListener<GetInvoicesResponse> listener) {
        if (driverIdentity == null) {
            fail(listener, "NOT_REGISTERED", "司机未注册");
            return;
        }
        List<Invoice> invoices = new ArrayList<Invoice>();
        int skip = Math.max(pageIndex - 1, 0) * pageSize;
        for (Map.Entry<String, Shipment> entry : shipments.entrySet()) {
            Shipment shipment = entry.getValue();
            if (shipment.ownedBy(enterpriseCode, driverIdentity) && shipment.locations.containsKey(POD)
                    && !shipment.invoiceConfirmed && skip-- <= 0 && invoices.size() < pageSize) {
                invoices.add(new Invoice(invoiceCode(entry.getKey())));
            }
        }
        answer(listener, new GetInvoicesResponse(invoices));
    }

    public static synchronized void confirmInvoice(Context context, String driverInvoiceCode, OnResultListener listener) {
        if (driverIdentity == null) {
            fail(listener, "NOT_REGISTERED", "司机未注册");
            return;
        }
        for (Map.Entry<String, Shipment> entry : shipments.entrySet()) {
            Shipment shipment = entry.getValue();
            if (invoiceCode(entry.getKey()).equals(driverInvoiceCode) && shipment.locations.containsKey(POD)
                    && shipment.ownedBy(enterpriseCode, driverIdentity)) {
                if (shipment.invoiceConfirmed) {
                    fail(listener, "CONFIRMED", "发票已确认");
                } else {
                    shipment.invoiceConfirmed = true;
                    succeed(listener);
                }
                return;
            }
        }
        fail(listener, "NOT_FOUND", "发票不存在");
    }

    private static String invoiceCode(String shipmentCode) {
        return "FP" + shipmentCode;
    }

    /** The shipment for the registered driver, recorded on first use; null after reporting the failure. */
    private static Shipment shipment(String shipmentCode, Object listener) {
        if (driverIdentity == null) {
            fail(listener, "NOT_REGISTERED", "司机未注册");
            return null;
        }
        if (isEmpty(shipmentCode)) {
            fail(listener, "PARAM", "运单号为空");
            return null;
        }
        Shipment shipment = shipments.get(shipmentCode);
        if (shipment == null) {
            // A shipment code never seen before becomes a new CONFIRMED shipment of the current
            // driver. The SDK asks the service instead, which knows each shipment from the party
            // that created it.
            shipment = new Shipment(enterpriseCode, driverIdentity);
            shipments.put(shipmentCode, shipment);
        } else if (!shipment.ownedBy(enterpriseCode, driverIdentity)) {
            fail(listener, "NOT_OWNER", "运单不属于当前司机");
            return null;
        }
        return shipment;
    }

    /** Records a report made in the expected status and moves the shipment on; null after reporting the failure. */
    private static Shipment report(String shipmentCode, String location, ShipmentStatusEnum expected,
                                   ShipmentStatusEnum next, String action, OnResultListener listener) {
        Shipment shipment = shipment(shipmentCode, listener);
        if (shipment == null) {
            return null;
        }
        if (isEmpty(location)) {
            fail(listener, "PARAM", action + "位置为空");
            return null;
        }
        if (shipment.status != expected) {
            fail(listener, "STATUS", "运单状态为" + shipment.status + "，不能" + action);
            return null;
        }
        shipment.locations.put(action, location);
        shipment.status = next;
        succeed(listener);
        return shipment;
    }

    private static Shipment photo(String shipmentCode, Image image, OnResultListener listener) {
        Shipment shipment = shipment(shipmentCode, listener);
        if (shipment != null && (image == null || isEmpty(image.getFileData()))) {
            fail(listener, "PARAM", "照片为空");
            return null;
        }
        return shipment;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static void succeed(final OnResultListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private static <T> void answer(final OnDownloadResultListener<T> listener, final T result) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private static void fail(final Object listener, final String code, final String message) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof OnResultListener) {
                    ((OnResultListener) listener).onFailure(code, message);
                } else {
                    ((OnDownloadResultListener<?>) listener).onFailure(code, message);
                }
            }
        });
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
