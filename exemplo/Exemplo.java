/*
 * Builds a folder, a data file, a copy and a joined file under the directory given as the first
 * argument, then prints their contents. One Arquivo_2 object keeps its path and the text to write
 * between calls. Its line-editing calls run in sequence and read the file as the previous call
 * left it.
 */
import java.io.File;

import Arquivo.Arquivo_2;

/**
 * Exemplo curto de Arquivo_2, rodado depois do build:
 * java -cp target/classes exemplo/Exemplo.java <pasta>
 */
public class Exemplo{

    public static void main(String[] args) throws Exception{
        // With no argument, args[0] throws ArrayIndexOutOfBoundsException before anything is
        // created.
        String pasta = args[0]+File.separator+"exemplo";
        String dados = pasta+File.separator+"dados.txt";
        String copia = pasta+File.separator+"copia.txt";
        Arquivo_2 arq = new Arquivo_2(dados, "linha 1"+System.lineSeparator());
        // The folder is created before escreverArquivo, because writing dados.txt needs its parent
        // folder to exist.
        arq.criarPasta(pasta);
        arq.escreverArquivo();
        arq.escreverFinalArquivo("linha 2"+System.lineSeparator());
        // Line indexes count from 1, so index 1 puts "linha 0" before "linha 1".
        arq.inserirLinha(1, "linha 0");
        arq.alterarLinha(3, "linha 2 alterada");
        // The file has three lines at this point, so index 4 is one past the last line; the tests
        // expect that index to append.
        arq.inserirLinha(4, "linha 3");
        arq.deletarLinha(1);
        System.out.println("Pasta criada: "+pasta);
        System.out.print("Arquivo "+dados+":"+System.lineSeparator()+arq.lerArquivo(dados));
        System.out.println("Linha 2: "+arq.selecionarLinha(2));
        System.out.print("Linhas 2 a 3:"+System.lineSeparator()+arq.selecionarVariasLinhas(2, 3));
        arq.copiarArquivo(dados, copia);
        System.out.println("Copiado para "+copia);
        Arquivo_2 junto = new Arquivo_2(pasta+File.separator+"junto.txt");
        junto.concatenarArquivos(dados, copia);
        System.out.print("Concatenado em "+junto.getCaminho()+":"+System.lineSeparator()+junto.lerArquivo(junto.getCaminho()));
        System.out.println("Configuracoes:");
        arq.imprimirConfiguracoes();
    }
}
