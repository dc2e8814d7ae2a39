package app.tarot.adapter;

/**
 * The screen that lists the user's decks (DeckCreator), held by each UserDeckEditItem; it opens the
 * new-deck form.
 */
public interface UserDeckListener {
    void navigateToCreateNew();
}
