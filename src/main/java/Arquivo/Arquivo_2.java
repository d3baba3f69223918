/*
 * Reads and rewrites whole text files as strings, line by line, joined with the platform line
 * separator. An instance keeps a target path plus write, read, insertion and alteration buffers in
 * fields; the no-argument methods act on those fields, while the overloads take the path and text
 * as parameters. Each line-edit method first calls lerArquivo to load the file into
 * conteudoLeitura and splits it on the separator. It then rebuilds the line array, stores the
 * result in conteudoEscrita and calls escreverArquivo, which overwrites the file. Most read and
 * write errors are caught and logged or printed, while the byte-level copy lets them reach the
 * caller.
 */
package Arquivo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * State is shared between calls: the insert, alter and delete methods leave the rebuilt file text
 * in conteudoEscrita and the fresh read in conteudoLeitura, so a value set earlier with
 * setConteudoEscrita is lost after any of them.
 */
public class Arquivo_2{

    /**
     * Path used by every method that takes no path argument.
     */
    private String caminho;
    /**
     * Text written by escreverArquivo() and criarNovoArquivo(); the line-edit methods replace it
     * with the rebuilt file.
     */
    private String conteudoEscrita;
    /**
     * Filled by lerArquivo() with each line followed by the platform separator.
     */
    private String conteudoLeitura;

    /**
     * These three paths are stored here and reported by the print and dialog methods; no file
     * operation in the class reads them.
     */
    private String caminhoOrigem;
    private String caminhoDestino;
    private String conteudoInsercao;
    private String conteudoAlteracao;
    private String caminhoDelecao;
    /**
     * Line count from the latest lerArquivo() call; lerArquivo(String) does not update it.
     */
    private long numeroLinhasLidas;

    /**
     * Both indexes are 1-based; zero, their default, makes inserirLinha() and alterarLinha() do
     * nothing.
     */
    private int indexInsercao;
    private int indexAlteracao;

    public Arquivo_2(){

    }

    public Arquivo_2(String caminho){
        this.caminho = caminho;
    }

    public Arquivo_2(String caminho, String conteudoEscrita){
        this.caminho = caminho;
        this.conteudoEscrita = conteudoEscrita;
    }

    public String getCaminho() {
        return caminho;
    }

    public void setCaminho(String caminho) {
        this.caminho = caminho;
    }

    public String getConteudoEscrita() {
        return conteudoEscrita;
    }

    public void setConteudoEscrita(String conteudoEscrita) {
        this.conteudoEscrita = conteudoEscrita;
    }

    public String getConteudoLeitura() {
        return conteudoLeitura;
    }

    public void setConteudoLeitura(String conteudoLeitura) {
        this.conteudoLeitura = conteudoLeitura;
    }

    public String getCaminhoOrigem() {
        return caminhoOrigem;
    }

    public void setCaminhoOrigem(String caminhoOrigem) {
        this.caminhoOrigem = caminhoOrigem;
    }

    public String getCaminhoDestino() {
        return caminhoDestino;
    }

    public void setCaminhoDestino(String caminhoDestino) {
        this.caminhoDestino = caminhoDestino;
    }

    public String getConteudoInsercao() {
        return conteudoInsercao;
    }

    public void setConteudoInsercao(String conteudoInsercao) {
        this.conteudoInsercao = conteudoInsercao;
    }

    public String getConteudoAlteracao() {
        return conteudoAlteracao;
    }

    public void setConteudoAlteracao(String conteudoAlteracao) {
        this.conteudoAlteracao = conteudoAlteracao;
    }

    public String getCaminhoDelecao() {
        return caminhoDelecao;
    }

    public void setCaminhoDelecao(String caminhoDelecao) {
        this.caminhoDelecao = caminhoDelecao;
    }

    public long getNumeroLinhasLidas() {
        return numeroLinhasLidas;
    }

    public void setNumeroLinhasLidas(long numeroLinhasLidas) {
        this.numeroLinhasLidas = numeroLinhasLidas;
    }

    public int getIndexInsercao() {
        return indexInsercao;
    }

    public void setIndexInsercao(int indexInsercao) {
        this.indexInsercao = indexInsercao;
    }

    public int getIndexAlteracao() {
        return indexAlteracao;
    }

    public void setIndexAlteracao(int indexAlteracao) {
        this.indexAlteracao = indexAlteracao;
    }

    public String enter(){
        // Used both to end every line that is read and as the split pattern, so splitting undoes
        // what reading produced; String.split treats it as a regex, and both \n and \r\n match
        // themselves literally.
        return System.getProperty("line.separator");
    }

    public boolean arquivoExiste(){
        // A null or empty path returns false without creating a File; otherwise the answer is
        // File.exists, which is also true for a directory.
        if(caminho == null || "".equals(caminho)){

        }else{
            File file = new File(caminho);
            if(file.exists()){
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as arquivoExiste() but on the given path, leaving the caminho field untouched.
     */
    public boolean arquivoExiste(String caminho){
        if(caminho == null || "".equals(caminho)){

        }else{
            File file = new File(caminho);
            if(file.exists()){
                return true;
            }
        }
        return false;
    }

    public void lerArquivo() throws IOException{
        if(arquivoExiste()){
            try {
                InputStream inpStream = new FileInputStream(caminho);
                InputStreamReader inpStreamReader = new InputStreamReader(inpStream);
                BufferedReader bffReader = new BufferedReader(inpStreamReader);
                // Reset here so a second call does not append to the text of an earlier read.
                conteudoLeitura = "";
                String linha = bffReader.readLine();
                numeroLinhasLidas = 0;
                while(linha != null){
                    // readLine strips \n, \r or \r\n, and the platform separator is added back
                    // after every line, the last one included; a file "a\r\nb" read where the
                    // separator is \n becomes "a\nb\n" and counts 2 lines.
                    conteudoLeitura = conteudoLeitura.concat(linha+enter());
                    linha = bffReader.readLine();
                    numeroLinhasLidas++;
                }
                inpStream.close();
                inpStreamReader.close();
                bffReader.close();
            } catch (FileNotFoundException e) {
                System.out.println("Arquivo "+caminho+" não encontrado");
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, e);
            } catch (IOException e) {
                System.out.println("erro ao ler arquivo");
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, e);
            }
        }else{
            // When the file is absent, conteudoLeitura and numeroLinhasLidas keep their previous
            // values.
            System.out.println("Arquivo não existe no local especificado");
        }
    }

    public String lerArquivo(String caminho) throws IOException{
        // Stays "" when the path does not exist; a read error part way returns the lines gathered
        // so far, and no field is changed.
        String conteudo = new String();
        if(arquivoExiste(caminho)){
            try {
                InputStream inpStream = new FileInputStream(caminho);
                InputStreamReader inpStreamReader = new InputStreamReader(inpStream);
                BufferedReader bffReader = new BufferedReader(inpStreamReader);
                String linha = bffReader.readLine();
                while(linha != null){
                    conteudo = conteudo.concat(linha+enter());
                    linha = bffReader.readLine();
                }
                inpStream.close();
                inpStreamReader.close();
                bffReader.close();
            } catch (FileNotFoundException e) {
                System.out.println("Arquivo "+caminho+" não encontrado");
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, e);
            } catch (IOException e) {
                System.out.println("erro ao ler arquivo");
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, e);
            }
        }else{
            System.out.println("Arquivo não existe no local especificado");
        }
        return conteudo;
    }

    public void escreverArquivo(){

        // Both branches replace the whole file with conteudoEscrita: FileWriter truncates an
        // existing file, and a missing one is created by criarNovoArquivo.
        if(arquivoExiste()){
            try {
                FileWriter flWriter = new FileWriter(caminho);
                BufferedWriter bffWriter = new BufferedWriter(flWriter);
                bffWriter.write(conteudoEscrita);
                bffWriter.close();
            } catch (Exception e) {
                System.out.println("Erro ao tentar gravar o arquivo");
                System.out.println(e);
            }
        }else{
            criarNovoArquivo();
        }
    }

    public void escreverArquivo(String caminho, String conteudo){

        // Same replacement as escreverArquivo() but with the given path and text; the fields are
        // neither read nor changed.
        if(arquivoExiste(caminho)){
            try {
                FileWriter flWriter = new FileWriter(caminho);
                BufferedWriter bffWriter = new BufferedWriter(flWriter);
                bffWriter.write(conteudo);
                bffWriter.close();
            } catch (Exception e) {
                System.out.println("Erro ao tentar gravar o arquivo");
                System.out.println(e);
            }
        }else{
            criarNovoArquivo(caminho,conteudo);
        }
    }

    public void criarNovoArquivo(){
        try{
            // FileWriter creates the file or truncates it if present; the parent folder must
            // already exist, otherwise the IOException is logged and nothing is written.
            FileWriter flWriter = new FileWriter(new File(caminho));
            BufferedWriter bffWriter = new BufferedWriter(flWriter);
            bffWriter.write(conteudoEscrita);
            bffWriter.close();
        }catch(IOException ex){
            Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public  void criarNovoArquivo(String caminho, String conteudo){
        try{
            FileWriter flWriter = new FileWriter(new File(caminho));
            BufferedWriter bffWriter = new BufferedWriter(flWriter);
            bffWriter.write(conteudo);
            bffWriter.close();
        }catch(IOException ex){
            Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void criarPasta(String caminho){
        File novoArquivo = new File(caminho);
        // mkdir creates just the last folder of the path; when the parent is missing or the folder
        // already exists it returns false, which this method does not report.
        novoArquivo.mkdir();
    }

    public void escreverFinalArquivo() throws IOException{
        if(arquivoExiste()){
            // Only the empty string is turned away here; the new text is appended exactly as
            // given, with no separator added before or after it.
            if("".equals(conteudoInsercao)){
                System.out.println("Conteúdo de inserção no final do arquivo está vazio");
            }else{
                lerArquivo();
                // conteudoEscrita is saved and restored around the write so the caller's pending
                // text survives; a file holding "a" plus insertion "b" reads as "a"+sep and is
                // rewritten as "a"+sep+"b".
                String conteudoEscritaAtual = conteudoEscrita;
                conteudoEscrita = conteudoLeitura + conteudoInsercao;
                escreverArquivo();
                conteudoEscrita = conteudoEscritaAtual;
            }
        }
    }

    public void escreverFinalArquivo(String conteudo) throws IOException{
        // Unlike the no-argument form, an empty text is accepted and simply rewrites the file with
        // its current contents.
        if(arquivoExiste()){
            lerArquivo();
            String conteudoEscritaAtual = conteudoEscrita;
            conteudoEscrita = conteudoLeitura + conteudo;
            escreverArquivo();
            conteudoEscrita = conteudoEscritaAtual;
        }else{
            System.out.println("Conteúdo de inserção no final do arquivo está vazio");
        }
    }

    /**
     * The copy name puts nomeAdicional before the last dot of the file name: "dados.txt" with
     * "_copia" gives "dados_copia.txt", and "dados" gives "dados_copia". Afterwards caminho points
     * at the copy, and conteudoEscrita is restored.
     */
    public void copiarArquivo(String nomeAdicional){
        if(arquivoExiste()){
            try{
                // A dot is split on only when no further dot, slash or backslash follows it, so
                // "pasta.v1/dados" stays one part and the suffix goes at its end.
                String[] partesCaminho = caminho.split("[.](?=[^./\\\\]*$)");
                String conteudoEscritaAtual = conteudoEscrita;
                // Read before caminho is reassigned, since lerArquivo uses the field to find the
                // source.
                lerArquivo();
                caminho = partesCaminho[0]+nomeAdicional+(partesCaminho.length > 1 ? "."+partesCaminho[1] : "");
                conteudoEscrita = conteudoLeitura;
                // The copy goes through the text reader, so line endings become the platform
                // separator and a final separator is added.
                criarNovoArquivo();
                conteudoEscrita = conteudoEscritaAtual;
            }catch(IOException ex){
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    public void concatenarArquivos(String arquivo1, String arquivo2){
        // Two temporary instances read the sources, so this object's conteudoLeitura is untouched;
        // the joined text replaces conteudoEscrita and is written to this object's caminho, which
        // must already be set.
        Arquivo_2 arq1 = new Arquivo_2(arquivo1);
        Arquivo_2 arq2 = new Arquivo_2(arquivo2);
        if(arq1.arquivoExiste() && arq2.arquivoExiste()){
            try {
                arq1.lerArquivo();
                arq2.lerArquivo();
            } catch (IOException ex) {
                String msg = "Falha ao tentar ler um dos dois arquivos que foram passados como argumentos. \n\r";
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, msg+ex);
            }
            // The first file's text ends with a separator, so the second starts on a new line: "a"
            // and "b" give "a"+sep+"b"+sep.
            this.conteudoEscrita = arq1.getConteudoLeitura()+arq2.getConteudoLeitura();
            this.criarNovoArquivo();
        }
    }

    public void inserirLinha(){
        // Uses indexInsercao (1-based) and conteudoInsercao; valid indexes run from 1 to the line
        // count plus one, where the largest value appends a new last line.
        if(arquivoExiste() && !"".equals(conteudoInsercao) && indexInsercao > 0){
            String msg="";
            try {
                lerArquivo();
                // split drops trailing empty strings, so the separator added after the last line
                // does not produce an extra element. An empty file has no lines, while "".split
                // would give one empty element.
                String[] conteudo = "".equals(conteudoLeitura) ? new String[0] : conteudoLeitura.split(enter());
                String[] conteudoFinal = new String[conteudo.length+1];
                if(indexInsercao <= conteudo.length+1){
                    // Example with lines [a,b], text X and index 2: a is copied, X goes to slot 1,
                    // and b shifts to slot 2, giving a,X,b.
                    for(int i=0;i<indexInsercao-1;i++){
                        conteudoFinal[i] = conteudo[i];                        
                    }
                    conteudoFinal[indexInsercao-1] = conteudoInsercao;
                    for(int i=indexInsercao;i<conteudoFinal.length;i++){
                        conteudoFinal[i] = conteudo[i-1];
                    }
                    String aux = "";
                    for(int i=0; i<conteudoFinal.length;i++){
                        aux = aux.concat(conteudoFinal[i]+enter());
                    }
                    conteudoEscrita = aux;
                    escreverArquivo();
                }else{
                    // A larger index leaves the file unchanged.
                    msg = msg+"Index de inserção é maior que a quantidade de linhas do arquivo. \n";
                }
            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, msg+ex);
            }
        }
    }

    public void inserirLinha(int index, String linha){
        // Same as inserirLinha() but with the index and line as arguments; the insertion fields
        // are left alone.
        if(arquivoExiste() && !"".equals(linha) && index > 0){
            String msg="";
            try {
                lerArquivo();
                String[] conteudo = "".equals(conteudoLeitura) ? new String[0] : conteudoLeitura.split(enter());
                String[] conteudoFinal = new String[conteudo.length+1];
                if(index <= conteudo.length+1){
                    for(int i=0;i<index-1;i++){
                        conteudoFinal[i] = conteudo[i];                        
                    }
                    conteudoFinal[index-1] = linha;
                    for(int i=index;i<conteudoFinal.length;i++){
                        conteudoFinal[i] = conteudo[i-1];
                    }
                    String aux = "";
                    for(int i=0; i<conteudoFinal.length;i++){
                        aux = aux.concat(conteudoFinal[i]+enter());
                    }
                    conteudoEscrita = aux;
                    escreverArquivo();
                }else{
                    msg = msg+"Index de inserção é maior que a quantidade de linhas do arquivo. \n";
                }
            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, msg+ex);
            }
        }
    }

    public void alterarLinha(){
        if(arquivoExiste() && !"".equals(conteudoAlteracao) && indexAlteracao > 0){
            String msg = "";
            try {
                lerArquivo();
                String[] conteudo = conteudoLeitura.split(enter());
                // Valid indexes run from 1 to the line count; the other lines are written back
                // unchanged, each followed by the separator.
                if(indexAlteracao <= conteudo.length){
                    conteudo[indexAlteracao-1] = conteudoAlteracao;
                    String aux = "";
                    for(int i=0;i<conteudo.length;i++){
                        aux = aux.concat(conteudo[i]+enter());
                    }
                    conteudoEscrita = aux;
                    escreverArquivo();
                }else{
                    msg = msg+"Index de inserção é maior que a quantidade de linhas do arquivo. \n";
                }

            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, msg+ex);
            }
        }
    }

    public void alterarLinha(int index, String linha){
        // Same as alterarLinha() with the index and text passed in instead of indexAlteracao and
        // conteudoAlteracao.
        if(arquivoExiste() && !"".equals(linha) && index > 0){
            String msg = "";
            try {
                lerArquivo();
                String[] conteudo = conteudoLeitura.split(enter());
                if(index <= conteudo.length){
                    conteudo[index-1] = linha;
                    String aux = "";
                    for(int i=0;i<conteudo.length;i++){
                        aux = aux.concat(conteudo[i]+enter());
                    }
                    conteudoEscrita = aux;
                    escreverArquivo();
                }else{
                    msg = msg+"Index de inserção é maior que a quantidade de linhas do arquivo. \n";
                }

            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, msg+ex);
            }
        }
    }

    /**
     * Index is 1-based. Returns "" when the file is absent or the index is below 1 or past the last
     * line.
     */
    public String selecionarLinha(int index){
        String linha = new String();
        if(arquivoExiste() && index > 0){
            try {
                // Each call rereads the file, so conteudoLeitura and numeroLinhasLidas are
                // refreshed as a side effect.
                lerArquivo();
                String[] conteudo = conteudoLeitura.split(enter());
                if(index <= conteudo.length){
                    linha = conteudo[index-1];
                }
            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        return linha;
    }

    /**
     * Both ends are inclusive: 2 and 4 return lines 2, 3 and 4, each followed by the separator.
     * The end must be strictly greater than the start, so a single line is read with
     * selecionarLinha. Lines past the end of the file are left out.
     */
    public String selecionarVariasLinhas(int indexInicio, int indexFinal){
        String linhas = new String();
        if(arquivoExiste() && indexInicio > 0 && indexFinal > 0 && indexFinal > indexInicio){
            try {
                lerArquivo();
                String[] conteudo = conteudoLeitura.split(enter());
                for(int i=indexInicio-1;i<indexFinal && i<conteudo.length;i++){
                    linhas = linhas.concat(conteudo[i]+enter());
                }
            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
        return linhas;
    }

    /**
     * Removes the 1-based line and shifts the later lines up: [a,b,c] with index 2 give a,c. An
     * index past the last line changes nothing.
     */
    public void deletarLinha(int index){
        if(arquivoExiste() && index > 0){
            String aux = "";
            try {
                lerArquivo();
                String[] conteudo = conteudoLeitura.split(enter());
                if(index <= conteudo.length){
                    // The result is one line shorter; deleting the only line of a one-line file
                    // writes an empty file.
                    String[] conteudoFinal = new String[conteudo.length-1];
                    for(int i=0;i<index-1;i++){
                        conteudoFinal[i] = conteudo[i];
                    }
                    // From the deleted slot on, each entry takes the line that follows it in the
                    // source.
                    for(int i=index-1;i<conteudoFinal.length;i++){
                        conteudoFinal[i] = conteudo[i+1];
                    }
                    for(int i=0;i<conteudoFinal.length;i++){
                        aux = aux.concat(conteudoFinal[i]+enter());
                    }
                    conteudoEscrita = aux;
                    escreverArquivo();
                }
            } catch (IOException ex) {
                Logger.getLogger(Arquivo_2.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

    public void copiarArquivo(String origem, String destino) throws FileNotFoundException, IOException {
        // Copies raw bytes, unlike copiarArquivo(String), so line endings and encoding are kept as
        // they are; the destination is created or truncated, and try-with-resources closes both
        // streams while errors reach the caller.
        File arqOrigem = new File(origem);
        File arqDestino = new File(destino);
        try(FileInputStream fis = new FileInputStream(arqOrigem); FileOutputStream fos = new FileOutputStream(arqDestino)){
            int count = 0;
            byte[] bytes = new byte[1024];
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // count bytes actually filled.
            while((count = fis.read(bytes)) >= 0){
                fos.write(bytes, 0, count);
            }
        }
    }

    public void imprimirConfiguracoes(){
        // Prints every field on its own line to standard output, to inspect the object's current
        // state.
        System.out.println("Caminho: "+caminho);
        System.out.println("Caminho de Origem: "+caminhoOrigem);
        System.out.println("Caminho de Destino: "+caminhoDestino);
        System.out.println("Caminho de Deleção"+caminhoDelecao);
        System.out.println("Conteudo de Escrita: "+conteudoEscrita);
        System.out.println("Conteudo de Leitura: "+conteudoLeitura);
        System.out.println("Conteudo de Inserção: "+conteudoInsercao);
        System.out.println("Conteudo de Alteração: "+conteudoAlteracao);
        System.out.println("Número de linhas lidas: "+numeroLinhasLidas);
        System.out.println("Index de Inserção: "+indexInsercao);
        System.out.println("Index de Alteração: "+indexAlteracao);
    }
    public void imprimirCaminho(){
        System.out.println(caminho);
    }
    public void imprimirConteudoLeitura(){
        System.out.println(conteudoLeitura);
    }
    public void imprimirConteudoEscrita(){
        System.out.println(conteudoEscrita);
    }

    public void mensagemConfiguracoes(){
        // Same report as imprimirConfiguracoes, shown in a modal Swing dialog; with a null parent
        // the dialog belongs to no window, and the call blocks until it is closed.
        String msg = "Caminho: "+caminho+
                "\nCaminho de Origem: "+caminhoOrigem+
                "\nCaminho de Destino: "+caminhoDestino+
                "\nCaminho de Deleção"+caminhoDelecao+
                "\nConteudo de Escrita: "+conteudoEscrita+
                "\nConteudo de Leitura: "+conteudoLeitura+
                "\nConteudo de Inserção: "+conteudoInsercao+
                "\nConteudo de Alteração: "+conteudoAlteracao+
                "\nNúmero de linhas lidas: "+numeroLinhasLidas+
                "\nIndex de Inserção: "+indexInsercao+
                "\nIndex de Alteração: "+indexAlteracao;
        JOptionPane.showMessageDialog(null, msg);
    }
    public void mensagemCaminho(){
        JOptionPane.showMessageDialog(null,caminho);
    }
    public void mensagemConteudoLeitura(){
        // Shows the last text read; null until lerArquivo() has succeeded on this instance or
        // setConteudoLeitura was called.
        JOptionPane.showMessageDialog(null,conteudoLeitura);
    }
    public void mensagemConteudoEscrita(){
        JOptionPane.showMessageDialog(null,conteudoEscrita);
    }
}
