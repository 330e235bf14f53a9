/*
 * Wraps a category name as a MenuItem, adding no state or behaviour.
 */
package telrolin.funnyjokes;

/**
 * A category row of CategoryActivity, shown by MenuArrayAdapter like any menu label.
 */
public class CategoryItem extends MenuItem {

	public CategoryItem(String name) {
		super(name);
	}
}
