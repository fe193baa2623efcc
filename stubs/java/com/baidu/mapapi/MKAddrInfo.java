/*
 * Stand-in for the Baidu map SDK's MKAddrInfo (the SDK is not served): an address found for a point. The stand-in's
 * MKSearch gives none, so it holds nothing.
 */
package com.baidu.mapapi;

public class MKAddrInfo {
}
