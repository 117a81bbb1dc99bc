package ca.galdanex.gp.fm;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Group Representation</b></em>',
 * and utility methods for working with them.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see ca.galdanex.gp.fm.FmPackage#getGroupRepresentation()
 * @model
 * @generated
 */
public final class GroupRepresentation extends AbstractEnumerator {
	public static final int DERIVED = 0;

	public static final int ANNOTATED = 1;

	public static final GroupRepresentation DERIVED_LITERAL = new GroupRepresentation(DERIVED,
			"Derived", "Derived");

	public static final GroupRepresentation ANNOTATED_LITERAL = new GroupRepresentation(ANNOTATED,
			"Annotated", "Annotated");

	private static final GroupRepresentation[] VALUES_ARRAY = new GroupRepresentation[] {
			DERIVED_LITERAL, ANNOTATED_LITERAL, };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	public static GroupRepresentation get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			GroupRepresentation result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	public static GroupRepresentation getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			GroupRepresentation result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	public static GroupRepresentation get(int value) {
		switch (value) {
		case DERIVED:
			return DERIVED_LITERAL;
		case ANNOTATED:
			return ANNOTATED_LITERAL;
		}
		return null;
	}

	private GroupRepresentation(int value, String name, String literal) {
		super(value, name, literal);
	}

}
