package com.galmeto.annotation;

/**
 * Where a data fetcher takes its answer from: the local cache, the remote request, or both.
 */
public enum NetworkFetchStrategy {
    OnlyCache, OnlyRemote, CacheFirst, Both, AppFirst
}
