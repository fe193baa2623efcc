/*
 * Stand-in for the Baidu map SDK's MKPoiResult (the SDK is not served): a search for places. The stand-in's
 * MKSearch gives none, so it holds nothing.
 */
package com.baidu.mapapi;

public class MKPoiResult {
}
