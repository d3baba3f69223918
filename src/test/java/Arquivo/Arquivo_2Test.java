/*
 * Exercises Arquivo_2 against real files in a JUnit temporary folder and compares the results with
 * text built by the linhas helper. Each test creates its own files, so no test depends on
 * another's output. The tests check that the class rewrites whole files with the platform line
 * separator, and that invalid indexes, empty text and missing files leave the files unchanged.
 * Dialog tests open real Swing windows and close them from the test thread.
 */
package Arquivo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Arquivo_2Test{

    /**
     * JUnit injects a fresh temporary directory for each test and deletes it afterwards.
     */
    @TempDir
    Path pasta;

    /**
     * Every line gets a trailing separator, including the last. For example, linhas("a", "b") on
     * Linux gives "a\nb\n", and no arguments give "".
     */
    private static String linhas(String... linhas){
        String texto = "";
        for(String linha : linhas){
            texto = texto + linha + System.lineSeparator();
        }
        return texto;
    }

    /**
     * Files.writeString returns the path it wrote, so tests get a ready path string.
     */
    private String arquivo(String nome, String conteudo) throws IOException{
        return Files.writeString(pasta.resolve(nome), conteudo).toString();
    }

    private String abc() throws IOException{
        // The file uses "\n" on purpose; tests expecting linhas(...) show that the class rewrites
        // lines with System.lineSeparator().
        return arquivo("dados.txt", "a\nb\nc\n");
    }

    private static String ler(String caminho) throws IOException{
        return Files.readString(Path.of(caminho));
    }

    @Test
    void arquivoExiste() throws IOException{
        String caminho = abc();
        assertTrue(new Arquivo_2(caminho).arquivoExiste());
        assertFalse(new Arquivo_2(caminho+"x").arquivoExiste());
        assertTrue(new Arquivo_2().arquivoExiste(caminho));
        // An empty path must report false rather than throw.
        assertFalse(new Arquivo_2().arquivoExiste(""));
    }

    @Test
    void lerArquivo() throws IOException{
        String caminho = arquivo("dados.txt", "a\nb");
        Arquivo_2 arq = new Arquivo_2(caminho);
        // Reading twice still yields two lines, so each read replaces the stored content and count
        // instead of appending to them.
        arq.lerArquivo();
        arq.lerArquivo();
        assertEquals(linhas("a", "b"), arq.getConteudoLeitura());
        assertEquals(2, arq.getNumeroLinhasLidas());
        Arquivo_2 outro = new Arquivo_2();
        assertEquals(linhas("a", "b"), outro.lerArquivo(caminho));
        // Reading by explicit path returns the text but leaves the object's stored reading content
        // untouched (still null).
        assertNull(outro.getConteudoLeitura());
    }

    @Test
    void escreverECriarArquivo() throws IOException{
        String caminho = pasta.resolve("um.txt").toString();
        String outro = pasta.resolve("dois.txt").toString();
        Arquivo_2 arq = new Arquivo_2(caminho, "novo");
        // The second write replaces the file rather than appending, in both the stored-path form
        // and the explicit-path form.
        arq.escreverArquivo();
        assertEquals("novo", ler(caminho));
        arq.setConteudoEscrita("troca");
        arq.escreverArquivo();
        assertEquals("troca", ler(caminho));
        arq.setConteudoEscrita("c");
        arq.criarNovoArquivo();
        assertEquals("c", ler(caminho));
        arq.escreverArquivo(outro, "novo");
        arq.escreverArquivo(outro, "troca");
        assertEquals("troca", ler(outro));
        arq.criarNovoArquivo(outro, "c");
        assertEquals("c", ler(outro));
    }

    @Test
    void criarPasta(){
        Path sub = pasta.resolve("sub");
        new Arquivo_2().criarPasta(sub.toString());
        assertTrue(Files.isDirectory(sub));
    }

    @Test
    void escreverFinalArquivo() throws IOException{
        String caminho = abc();
        Arquivo_2 arq = new Arquivo_2(caminho, "guardado");
        arq.setConteudoInsercao(linhas("d"));
        // The no-argument form appends conteudoInsercao; the argument "e" is appended as is, so
        // the file ends without a separator.
        arq.escreverFinalArquivo();
        arq.escreverFinalArquivo("e");
        assertEquals(linhas("a", "b", "c", "d")+"e", ler(caminho));
        // Appending does not overwrite the stored text to write.
        assertEquals("guardado", arq.getConteudoEscrita());
    }

    @Test
    void copiarArquivoComSufixo() throws IOException{
        String caminho = abc();
        Arquivo_2 arq = new Arquivo_2(caminho, "guardado");
        // The suffix goes before the extension, and the object's path moves to the copy.
        arq.copiarArquivo("_copia");
        String copia = pasta.resolve("dados_copia.txt").toString();
        assertEquals(copia, arq.getCaminho());
        assertEquals(linhas("a", "b", "c"), ler(copia));
        assertEquals("guardado", arq.getConteudoEscrita());
        Files.createDirectory(pasta.resolve("pasta.x"));
        // The dot in the folder name "pasta.x" must not be taken as an extension, so the suffix is
        // added at the end of "dados".
        new Arquivo_2(arquivo("pasta.x/dados", "p\n")).copiarArquivo("_copia");
        assertEquals(linhas("p"), ler(pasta.resolve("pasta.x/dados_copia").toString()));
    }

    @Test
    void copiarArquivoBinario() throws IOException{
        byte[] bytes = new byte[3000];
        // The cast wraps i, so the 3000 bytes cycle through all 256 byte values; the copy must
        // keep them exactly, not as text lines.
        for(int i=0;i<bytes.length;i++){
            bytes[i] = (byte) i;
        }
        Path origem = Files.write(pasta.resolve("origem.bin"), bytes);
        Path destino = pasta.resolve("destino.bin");
        new Arquivo_2().copiarArquivo(origem.toString(), destino.toString());
        assertArrayEquals(bytes, Files.readAllBytes(destino));
    }

    @Test
    void concatenarArquivos() throws IOException{
        String saida = pasta.resolve("saida.txt").toString();
        // Output is the first file followed by the second; "b\nc" lacks a final newline yet gains
        // a separator.
        new Arquivo_2(saida).concatenarArquivos(arquivo("um.txt", "a\n"), arquivo("dois.txt", "b\nc"));
        assertEquals(linhas("a", "b", "c"), ler(saida));
    }

    @Test
    void inserirLinha() throws IOException{
        String caminho = abc();
        Arquivo_2 arq = new Arquivo_2(caminho);
        // Index 2 places "x" before the old second line. The later index 5 on the resulting
        // four-line file appends "fim".
        arq.setIndexInsercao(2);
        arq.setConteudoInsercao("x");
        arq.inserirLinha();
        arq.inserirLinha(5, "fim");
        assertEquals(linhas("a", "x", "b", "c", "fim"), ler(caminho));
        String vazio = arquivo("vazio.txt", "");
        // Inserting at 1 into an empty file must produce a single line.
        new Arquivo_2(vazio).inserirLinha(1, "x");
        assertEquals(linhas("x"), ler(vazio));
    }

    @Test
    void alterarLinha() throws IOException{
        String caminho = abc();
        Arquivo_2 arq = new Arquivo_2(caminho);
        arq.setIndexAlteracao(1);
        arq.setConteudoAlteracao("y");
        arq.alterarLinha();
        arq.alterarLinha(3, "z");
        assertEquals(linhas("y", "b", "z"), ler(caminho));
    }

    @Test
    void selecionarLinhas() throws IOException{
        Arquivo_2 arq = new Arquivo_2(abc());
        assertEquals("b", arq.selecionarLinha(2));
        // The single-line form returns no separator, and the range 2 to 3 includes both ends.
        assertEquals(linhas("b", "c"), arq.selecionarVariasLinhas(2, 3));
    }

    @Test
    void deletarLinha() throws IOException{
        String caminho = abc();
        new Arquivo_2(caminho).deletarLinha(2);
        assertEquals(linhas("a", "c"), ler(caminho));
    }

    @Test
    void imprimir(){
        Arquivo_2 arq = new Arquivo_2("c.txt", "escrito");
        arq.setConteudoLeitura("lido");
        PrintStream original = System.out;
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        // Captures System.out; the finally block restores it so later tests print normally even if
        // a call throws.
        System.setOut(new PrintStream(saida, true));
        try{
            arq.imprimirConfiguracoes();
            arq.imprimirCaminho();
            arq.imprimirConteudoLeitura();
            arq.imprimirConteudoEscrita();
        }finally{
            System.setOut(original);
        }
        // "\\R" splits on any line break. Indexes 0 to 10 are the eleven configuration lines, and
        // 11 to 13 come from the three single-value printers.
        String[] impresso = saida.toString().split("\\R");
        assertEquals(14, impresso.length);
        assertEquals("Caminho: c.txt", impresso[0]);
        assertEquals("Conteudo de Escrita: escrito", impresso[4]);
        assertEquals("Conteudo de Leitura: lido", impresso[5]);
        assertEquals("c.txt", impresso[11]);
        assertEquals("lido", impresso[12]);
        assertEquals("escrito", impresso[13]);
    }

    /**
     * Calls a dialog method on another thread, waits for its dialog, reads the message and closes it.
     */
    private static Object mensagemMostrada(Runnable chamada) throws Exception{
        // The dialog call blocks its thread until the dialog closes, so it runs on a separate
        // thread while this one polls every 50 ms for up to 10 seconds. This needs a non-headless
        // display.
        Thread thread = new Thread(chamada);
        thread.start();
        long limite = System.currentTimeMillis()+10000;
        while(System.currentTimeMillis() < limite){
            for(Window janela : Window.getWindows()){
                if(janela instanceof JDialog && janela.isShowing()){
                    // The first component of the dialog's content pane is expected to be the
                    // JOptionPane holding the message.
                    JOptionPane painel = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
                    // Disposing on the event dispatch thread closes the dialog. The join and the
                    // assertFalse then check that the dialog call returned.
                    SwingUtilities.invokeAndWait(janela::dispose);
                    thread.join(10000);
                    assertFalse(thread.isAlive());
                    return painel.getMessage();
                }
            }
            Thread.sleep(50);
        }
        // fail always throws; its generic return only satisfies the method's return type.
        return fail("nenhum dialogo apareceu");
    }

    @Test
    void mensagens() throws Exception{
        Arquivo_2 arq = new Arquivo_2("c.txt", "escrito");
        arq.setConteudoLeitura("lido");
        // The dialog text separates lines with "\n", not the platform separator.
        assertTrue(mensagemMostrada(arq::mensagemConfiguracoes).toString().startsWith("Caminho: c.txt\n"));
        assertEquals("c.txt", mensagemMostrada(arq::mensagemCaminho));
        assertEquals("lido", mensagemMostrada(arq::mensagemConteudoLeitura));
        assertEquals("escrito", mensagemMostrada(arq::mensagemConteudoEscrita));
    }

    @Test
    void arquivoAusente() throws IOException{
        String caminho = abc();
        String ausente = pasta.resolve("ausente.txt").toString();
        Arquivo_2 arq = new Arquivo_2(caminho);
        arq.lerArquivo();
        arq.setCaminho(ausente);
        // Reading a missing path keeps the previous content and line count instead of clearing
        // them.
        arq.lerArquivo();
        assertEquals(linhas("a", "b", "c"), arq.getConteudoLeitura());
        assertEquals(3, arq.getNumeroLinhasLidas());
        assertEquals("", arq.lerArquivo(ausente));
        // "outro.txt" is never created, so the concatenation has a missing source and must not
        // create the output file.
        arq.concatenarArquivos(caminho, pasta.resolve("outro.txt").toString());
        assertFalse(Files.exists(Path.of(ausente)));
    }

    @Test
    void textoVazioOuIndexAbaixoDeUmNaoMudaArquivo() throws IOException{
        String caminho = abc();
        Arquivo_2 arq = new Arquivo_2(caminho);
        arq.inserirLinha(2, "");
        arq.inserirLinha(0, "x");
        arq.alterarLinha(2, "");
        arq.alterarLinha(0, "x");
        arq.setConteudoInsercao("");
        arq.escreverFinalArquivo();
        arq.deletarLinha(0);
        // Index 0 is below the first line, and a range whose start equals its end is expected to
        // return "".
        assertEquals("", arq.selecionarLinha(0));
        assertEquals("", arq.selecionarVariasLinhas(2, 2));
        assertEquals(linhas("a", "b", "c"), ler(caminho));
    }

    @Test
    void indexAlemDoFimNaoMudaArquivo() throws IOException{
        String caminho = abc();
        Arquivo_2 arq = new Arquivo_2(caminho);
        // Three lines allow appending only at index 4, so insert at 5 and alter or delete at 4
        // must all leave the file as it was.
        arq.inserirLinha(5, "x");
        arq.alterarLinha(4, "z");
        arq.setIndexAlteracao(4);
        arq.setConteudoAlteracao("z");
        arq.alterarLinha();
        arq.deletarLinha(4);
        assertEquals(linhas("a", "b", "c"), ler(caminho));
    }
}
