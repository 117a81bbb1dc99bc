/*
 * Replacement of the OCL toolkit's API (tudresden.ocl), written from its callers in
 * ca.galdanex.gp.fmp2rsmVerifier: the parse tree of one OCL constraint.
 */
package tudresden.ocl;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.StringReader;

import tudresden.ocl.check.types.ModelFacade;
import tudresden.ocl.parser.lexer.Lexer;
import tudresden.ocl.parser.lexer.LexerException;
import tudresden.ocl.parser.node.Start;
import tudresden.ocl.parser.parser.Parser;
import tudresden.ocl.parser.parser.ParserException;

/**
 * A constraint's text parsed by the generated OCL parser, with the model facade its names refer to.
 */
public class OclTree {
	private Start root;
	private ModelFacade modelFacade;

	private OclTree(Start root, ModelFacade modelFacade) {
		this.root = root;
		this.modelFacade = modelFacade;
	}

	/**
	 * Parses text such as "context ClassImpl inv: self.ownedAttribute->notEmpty()". A lexical or
	 * syntax error throws, naming the line and column.
	 */
	public static OclTree createTree(String text, ModelFacade modelFacade) throws LexerException, ParserException, IOException {
		Parser parser = new Parser(new Lexer(new PushbackReader(new StringReader(text), 1024)));
		return new OclTree(parser.parse(), modelFacade);
	}

	public Start getRoot() {
		return root;
	}
}
