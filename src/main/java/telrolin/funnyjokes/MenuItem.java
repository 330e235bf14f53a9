package telrolin.funnyjokes;

/**
 * Holds one menu entry's display text; the empty constructor leaves it null.
 */
public class MenuItem {

	public MenuItem() {
		super();
	}

	public MenuItem(String text) {
		this.text = text;
	}

	public String text;
}
