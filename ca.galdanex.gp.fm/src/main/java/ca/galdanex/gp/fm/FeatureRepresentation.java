package ca.galdanex.gp.fm;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.AbstractEnumerator;

/**
 * A representation of the literals of the enumeration '<em><b>Feature Representation</b></em>',
 * and utility methods for working with them.
 * <!-- begin-user-doc -->
 * <!-- end-user-doc -->
 * @see ca.galdanex.gp.fm.FmPackage#getFeatureRepresentation()
 * @model
 * @generated
 */
public final class FeatureRepresentation extends AbstractEnumerator {

	public static final int CLASS = 0;

	public static final int ATTRIBUTE = 1;

	public static final int REFERENCE = 2;

	public static final int CLASS_ATTRIBUTE = 3;

	public static final int CLASS_REFERENCE = 4;

	public static final FeatureRepresentation CLASS_LITERAL = new FeatureRepresentation(CLASS, "Class",
			"Class");

	public static final FeatureRepresentation ATTRIBUTE_LITERAL = new FeatureRepresentation(ATTRIBUTE,
			"Attribute", "Attribute");

	public static final FeatureRepresentation REFERENCE_LITERAL = new FeatureRepresentation(REFERENCE,
			"Reference", "Reference");

	public static final FeatureRepresentation CLASS_ATTRIBUTE_LITERAL = new FeatureRepresentation(
			CLASS_ATTRIBUTE, "ClassAttribute", "ClassAttribute");

	public static final FeatureRepresentation CLASS_REFERENCE_LITERAL = new FeatureRepresentation(
			CLASS_REFERENCE, "ClassReference", "ClassReference");

	private static final FeatureRepresentation[] VALUES_ARRAY = new FeatureRepresentation[] { CLASS_LITERAL,
			ATTRIBUTE_LITERAL, REFERENCE_LITERAL, CLASS_ATTRIBUTE_LITERAL, CLASS_REFERENCE_LITERAL, };

	public static final List VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

	/**
	 * Returns the '<em><b>Feature Representation</b></em>' literal with the specified literal value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @param literal
	 *            the literal.
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static FeatureRepresentation get(String literal) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			FeatureRepresentation result = VALUES_ARRAY[i];
			if (result.toString().equals(literal)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Feature Representation</b></em>' literal with the specified name.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @param name
	 *            the name.
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static FeatureRepresentation getByName(String name) {
		for (int i = 0; i < VALUES_ARRAY.length; ++i) {
			FeatureRepresentation result = VALUES_ARRAY[i];
			if (result.getName().equals(name)) {
				return result;
			}
		}
		return null;
	}

	/**
	 * Returns the '<em><b>Feature Representation</b></em>' literal with the specified integer value.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 * @param value
	 *            the integer value.
	 * @return the matching enumerator or <code>null</code>.
	 */
	public static FeatureRepresentation get(int value) {
		switch (value) {
		case CLASS:
			return CLASS_LITERAL;
		case ATTRIBUTE:
			return ATTRIBUTE_LITERAL;
		case REFERENCE:
			return REFERENCE_LITERAL;
		case CLASS_ATTRIBUTE:
			return CLASS_ATTRIBUTE_LITERAL;
		case CLASS_REFERENCE:
			return CLASS_REFERENCE_LITERAL;
		}
		return null;
	}

	/**
	 * Only this class can construct instances.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * 
	 */
	private FeatureRepresentation(int value, String name, String literal) {
		super(value, name, literal);
	}

} // FeatureRepresentation
