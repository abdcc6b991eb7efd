/*
 * AI levels looked up by exact name through valueOf. AiFactory returns no AI for NONE.
 */
package com.garlenex.ai.level;

public enum AiLevel
{
    NONE, EASY, NORMAL, HARD;
}
