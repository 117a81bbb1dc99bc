package ca.galdanex.gp.ecore.fmp.presentation;

import ca.galdanex.gp.fm.Feature;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The page of the type selection wizard: lists the Ecore data types and the classes of the
 * feature's package, labelled through the adapter factory, and offers the containment choice,
 * which applies only when a class is picked.
 */
public class EcoreFmpTypeSelectionWizardPage extends WizardPage
{
	private AdapterFactory adapterFactory;
	private Feature feature;
	private EClassifier typeSelected;
	private boolean containment;
	private Button containmentButton;

	public EcoreFmpTypeSelectionWizardPage(String pageName, AdapterFactory adapterFactory, Feature feature)
	{
		super(pageName);
		this.adapterFactory = adapterFactory;
		this.feature = feature;
		setTitle("Change Type");
		setDescription("Select the new type of the feature.");
		setPageComplete(false);
	}

	public void createControl(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(1, false));

		new Label(composite, SWT.NONE).setText("Type:");
		final ListViewer typeList = new ListViewer(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL);
		GridData listData = new GridData(GridData.FILL_BOTH);
		listData.heightHint = 250;
		typeList.getControl().setLayoutData(listData);
		typeList.setContentProvider(new ArrayContentProvider());
		typeList.setLabelProvider(new AdapterFactoryLabelProvider(adapterFactory));
		typeList.setInput(getTypes().toArray());

		containmentButton = new Button(composite, SWT.CHECK);
		containmentButton.setText("Containment reference");
		containmentButton.setEnabled(false);
		containmentButton.addListener(SWT.Selection, event -> containment = containmentButton.getSelection());

		typeList.addSelectionChangedListener(new ISelectionChangedListener()
		{
			public void selectionChanged(SelectionChangedEvent event)
			{
				typeSelected = (EClassifier) ((IStructuredSelection) event.getSelection()).getFirstElement();
				// The containment choice only means something for a reference to a class.
				containmentButton.setEnabled(typeSelected instanceof EClass);
				setPageComplete(typeSelected != null);
			}
		});
		setControl(composite);
	}

	/**
	 * The Ecore data types, then the classes of the feature's package.
	 */
	private List<EClassifier> getTypes()
	{
		List<EClassifier> types = new ArrayList<EClassifier>();
		for (EClassifier classifier : EcorePackage.eINSTANCE.getEClassifiers())
		{
			if (classifier instanceof EDataType)
				types.add(classifier);
		}
		if (feature.getEcoreClass() != null)
		{
			for (EClassifier classifier : feature.getEcoreClass().getEPackage().getEClassifiers())
			{
				if (classifier instanceof EClass)
					types.add(classifier);
			}
		}
		return types;
	}

	public EClassifier getTypeSelected()
	{
		return typeSelected;
	}

	/**
	 * Whether a reference to the chosen class is a containment; false for a data type.
	 */
	public boolean isContainment()
	{
		return typeSelected instanceof EClass && containment;
	}
}
