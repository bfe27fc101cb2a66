/*
 * Trains two OpenNLP models, a part-of-speech tagger and a tokenizer, from training files in the
 * directory given as the first argument, and writes them into the directory given as the second.
 * Both trainings use the same parameters. Each opens its sample stream and output file in one try
 * block, so both are closed once that model is written.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSSample;
import opennlp.tools.postag.POSTaggerFactory;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.postag.WordTagSampleStream;
import opennlp.tools.tokenize.TokenSample;
import opennlp.tools.tokenize.TokenSampleStream;
import opennlp.tools.tokenize.TokenizerFactory;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;
import opennlp.tools.util.MarkableFileInputStreamFactory;
import opennlp.tools.util.ObjectStream;
import opennlp.tools.util.PlainTextByLineStream;
import opennlp.tools.util.TrainingParameters;

/**
 * Makes the NLP models the console loads (nlp/<lang>/pos.bin and token.bin) from the small
 * training texts beside this file: java -cp opennlp-tools-1.9.4.jar TrainModels.java src/main/nlp/en src/main/resources/nlp/en
 */
public class TrainModels {
    public static void main(String[] args) throws Exception {
        File src = new File(args[0]);
        File out = new File(args[1]);
        TrainingParameters params = TrainingParameters.defaultParams();
        // A cutoff of 1 keeps every feature seen at least once, so rare features in small training
        // texts are not dropped as they would be under the default cutoff.
        params.put(TrainingParameters.CUTOFF_PARAM, 1);
        try (ObjectStream<POSSample> samples = new WordTagSampleStream(
                new PlainTextByLineStream(new MarkableFileInputStreamFactory(new File(src, "pos.train")), "UTF-8"));
                OutputStream o = new FileOutputStream(new File(out, "pos.bin"))) {
            POSModel model = POSTaggerME.train("en", samples, params, new POSTaggerFactory());
            model.serialize(o);
        }
        try (ObjectStream<TokenSample> samples = new TokenSampleStream(
                new PlainTextByLineStream(new MarkableFileInputStreamFactory(new File(src, "token.train")), "UTF-8"));
                OutputStream o = new FileOutputStream(new File(out, "token.bin"))) {
            // Language en, no abbreviation dictionary, alphanumeric optimization on and the
            // default alphanumeric pattern.
            TokenizerModel model = TokenizerME.train(samples, new TokenizerFactory("en", null, true, null), params);
            model.serialize(o);
        }
    }
}
