// Stand-in for the PingStart ad SDK's loaded ad (see README).
package com.pingstart.adsdk.model;

public class Ad {
}
