package telrolin.funnyjokes;

/**
 * Holder for one menu label; text stays null with the no-argument constructor.
 */
public class MenuItem {

	public MenuItem() {
		super();
	}

	public MenuItem(String string) {
		this.text = string;
	}

	public String text;
}
