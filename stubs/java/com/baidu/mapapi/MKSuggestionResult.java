/*
 * Stand-in for the Baidu map SDK's MKSuggestionResult (the SDK is not served): search suggestions. The stand-in's
 * MKSearch gives none, so it holds nothing.
 */
package com.baidu.mapapi;

public class MKSuggestionResult {
}
