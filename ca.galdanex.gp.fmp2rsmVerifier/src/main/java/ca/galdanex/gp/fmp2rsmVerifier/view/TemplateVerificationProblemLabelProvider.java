package ca.galdanex.gp.fmp2rsmVerifier.view;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.internal.UIPlugin;

/**
 * A provider which supplies the icons and text for the TemplateVerificationProblems view.
 * 
 */
public class TemplateVerificationProblemLabelProvider extends LabelProvider implements ITableLabelProvider {
    protected TemplateVerificationProblemList templateValidationProblemList;

    /** Created on first use and disposed with the provider. */
    protected Image errorImage;

    public TemplateVerificationProblemLabelProvider(TemplateVerificationProblemList problemList) {
        templateValidationProblemList = problemList;
    }

    /**
     * Indexes follow the order of the view's column names: 0 icon, 1 count, 2 message, 3 example.
     * Columns 1 to 3 cast, so problem must be a TemplateVerificationProblem.
     */
    public String getColumnText(Object problem, int columnIndex) {
        switch (columnIndex) {
        case 0:
            // Column 0 shows only the icon from getColumnImage.
            return "";
        case 1:
            return ((TemplateVerificationProblem) problem).getNumberOfInvalidInstances();
        case 2:
            return ((TemplateVerificationProblem) problem).getMessage();
        case 3:
            return ((TemplateVerificationProblem) problem).getExampleOfInvalidConfiguration();
        default:
            return "";
        }
    }

    public Image getColumnImage(Object problem, int columnIndex) {
        // Only column 0 gets an image, the error icon from the org.eclipse.ui bundle (4.x ships png icons).
        if (columnIndex == 0) {
            if (errorImage == null) errorImage = getImageDescriptor("obj16/error_tsk.png").createImage();
            return errorImage;
        }
        return null;
    }

    public void dispose() {
        if (errorImage != null) errorImage.dispose();
        super.dispose();
    }

    protected ImageDescriptor getImageDescriptor(String relativePath) {
        // For example, "obj16/error_tsk.png" resolves to "icons/full/obj16/error_tsk.png" in
        // org.eclipse.ui.
        return UIPlugin.imageDescriptorFromPlugin("org.eclipse.ui", "icons/full/" + relativePath);
    }

}
