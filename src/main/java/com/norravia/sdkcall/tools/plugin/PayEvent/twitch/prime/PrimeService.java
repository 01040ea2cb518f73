package com.norravia.sdkcall.tools.plugin.PayEvent.twitch.prime;

/**
 * The Prime benefits service PrimeHttpRqe holds a field of; nothing creates one yet.
 */
public interface PrimeService {
}
