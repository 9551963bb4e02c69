/*
 * CARDS is a shared, mutable list that PayLauncher refills, and getCards returns it as is, so
 * callers see later changes. getSupportedValues builds a fresh list on each call.
 */
package core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Prepaid phone cards: the card kinds the pay server takes for the launch, and the face values
 * in yuan a card can have.
 */
public class PCardManager {
    static final List<String> CARDS = new ArrayList<String>();

    public static List<String> getCards() {
        return CARDS;
    }

    public static List<String> getSupportedValues() {
        return new ArrayList<String>(Arrays.asList("10", "20", "30", "50", "100", "200", "300", "500"));
    }
}
