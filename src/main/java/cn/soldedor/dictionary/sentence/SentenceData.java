/*
 * The JSON payload of one saved example sentence; word holds the sentence text.
 */
package cn.soldedor.dictionary.sentence;

public class SentenceData {
    public String word;
}
