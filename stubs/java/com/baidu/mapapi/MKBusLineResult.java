/*
 * Stand-in for the Baidu map SDK's MKBusLineResult (the SDK is not served): a bus line's details. The stand-in's
 * MKSearch gives none, so it holds nothing.
 */
package com.baidu.mapapi;

public class MKBusLineResult {
}
