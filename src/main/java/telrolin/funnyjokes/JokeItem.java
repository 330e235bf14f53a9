/*
 * Holds one joke's text, favourite flag and category. The fields are public, so the getters and
 * setters are just another way to reach the same values.
 */
package telrolin.funnyjokes;

/**
 * One joke: its text, its fav flag (0 or 1) and its category, as read from the jokes table or
 * fetched from the latest-jokes server.
 */
public class JokeItem {
    public String text;
    public int favourite;
    public String category;

    public String getCategory() {
        return category;
    }

    /**
     * Sent as the "colum" extra, which no screen reads.
     */
    public String getColumn() {
        // Returns the same value as getCategory.
        return category;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDisplayText() {
        return text;
    }

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }
}
