package com.torriza.mobile.widget.sort;

/**
 * The letter index of the followed people; the page keeps one, and nothing reads it yet.
 */
public class CharIndexer {
}
