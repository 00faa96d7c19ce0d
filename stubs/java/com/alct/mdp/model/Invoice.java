// Stand-in for the ALCT MDP SDK's Invoice: the driver's invoice for a delivered shipment.
package com.alct.mdp.model;

public class Invoice {

    private final String driverInvoiceCode;

    public Invoice(String driverInvoiceCode) {
        this.driverInvoiceCode = driverInvoiceCode;
    }

    public String getDriverInvoiceCode() {
        return driverInvoiceCode;
    }
}
