// Stand-in for the ALCT MDP SDK's ShipmentStatusEnum: how far the service has seen a shipment go.
package com.alct.mdp.model;

public enum ShipmentStatusEnum {
    CONFIRMED, PICKUPED, UNLOADED, SIGNED
}
